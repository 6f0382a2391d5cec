/*
 * Extends Button here, while Material's FloatingActionButton is an ImageButton that shows an icon
 * rather than text.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for Material's floating action button: a plain button; its layout gives it a word.
 */
public class FloatingActionButton extends Button {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
