package com.jh.webviewcomponent.imgselect.dto;

import java.io.Serializable;

/**
 * The page's rules for an image selection.
 */
public class ImgSelectFromWebDTO implements Serializable {
}
