/*
 * Stand-in for advrecyclerview's SwipeDismissItemAnimator (advrecyclerview is not served).
 */
package com.h6ah4i.android.widget.advrecyclerview.animator;

public class SwipeDismissItemAnimator extends GeneralItemAnimator {
}
