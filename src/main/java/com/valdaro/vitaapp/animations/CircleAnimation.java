package com.valdaro.vitaapp.animations;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.valdaro.vitaapp.views.Circle;

/**
 * Circle animasyonunu gerçekleştiren sınıf.
 */
public class CircleAnimation extends Animation {

    private Circle circle;

    private float oldAngle;
    private float newAngle;

    /**
     * Circle animation sınıfının yapıcı metodu
     *
     * @param circle Circle
     * @param newAngle int
     */
    public CircleAnimation(Circle circle, int newAngle) {
        // The start angle is read once here, so the animation runs from the circle's angle at
        // construction, not at start time.
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
        this.circle = circle;
    }

    /**
     * Animasyonun gerçeklendiği metod.
     *
     * @param interpolatedTime float
     * @param transformation Transformation
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear blend between the two angles, e.g. 90 to 270 at interpolatedTime 0.5 gives 180;
        // easing comes only from the interpolator.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);
        circle.setAngle(angle);
        // A new layout pass is requested on every frame so the changed angle is applied.
        circle.requestLayout();
    }
}
