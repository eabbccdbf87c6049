package com.jh.placerTemplate.activity;

import com.jh.enterpriseTemplate.activity.EnterpriseTemplateContentActivity;

/**
 * Shows a module's fragment for the placer template, handed over in fragment.
 */
public class RectangleContentActivity extends EnterpriseTemplateContentActivity {
}
