/*
 * The listener's onShove returns false unless overridden; read getShovePixelsDelta inside it to
 * get the size of each step.
 */
package com.dramerio.gesturemultitouch;

/**
 * Two fingers side by side moving up or down together; getShovePixelsDelta is how far they went.
 */
public class ShoveGestureDetector {

	private float mPixelsDelta;

	public float getShovePixelsDelta() {
		return mPixelsDelta;
	}

	public static class SimpleOnShoveGestureListener {

		public boolean onShove(ShoveGestureDetector detector) {
			return false;
		}
	}
}
