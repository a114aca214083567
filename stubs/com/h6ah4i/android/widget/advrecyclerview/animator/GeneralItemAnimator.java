/*
 * Stand-in for advrecyclerview's GeneralItemAnimator (advrecyclerview is not served): RecyclerView's
 * own item animations.
 */
package com.h6ah4i.android.widget.advrecyclerview.animator;

import android.support.v7.widget.DefaultItemAnimator;

public class GeneralItemAnimator extends DefaultItemAnimator {
}
