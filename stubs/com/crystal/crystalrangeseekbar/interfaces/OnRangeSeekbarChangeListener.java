// Stand-in for crystalrangeseekbar (com.crystal.crystalrangeseekbar), which the Maven registry
// does not serve; written from the app's calls.
package com.crystal.crystalrangeseekbar.interfaces;

/** Receives the selected range; the values are Longs. */
public interface OnRangeSeekbarChangeListener {

    void valueChanged(Number minValue, Number maxValue);
}
