/*
 * SimpleOnRotateGestureListener returns false from onRotate unless a subclass overrides it to act
 * on getRotationDegreesDelta.
 */
package com.dramerio.gesturemultitouch;

/**
 * A turn of two fingers; getRotationDegreesDelta is the previous angle less the current one, in
 * degrees.
 */
public class RotateGestureDetector {

	private float mDegreesDelta;

	public float getRotationDegreesDelta() {
		return mDegreesDelta;
	}

	public static class SimpleOnRotateGestureListener {

		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}
}
