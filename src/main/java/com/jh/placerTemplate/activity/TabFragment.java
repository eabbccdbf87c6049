package com.jh.placerTemplate.activity;

/**
 * The placer template's home page.
 */
public class TabFragment extends com.jh.enterpriseTemplate.activity.TabFragment {
}
