/*
 * Stand-in for uCrop's multi-image crop screen (no registry serves the library here). The app starts it only
 * for more than one image; it crops the one input image as UCropActivity does.
 */
package com.yalantis.ucrop;

public class UCropMultipleActivity extends UCropActivity {
}
