package com.galvira.myframework.imp;

import android.view.View;

/**
 * Collects touches from the render view.
 */
public interface TouchHandler extends View.OnTouchListener {
}
