/*
 * Computes points on a cubic Bézier curve so that an animator can move a PointF from its start
 * value to its end value. The two control points are fixed at construction, and evaluate blends
 * all four points by the animation fraction.
 */
package com.elrero.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // Bernstein weights: at t = 0.5, onet = 0.5, so start, pointF1, pointF2 and end get 0.125,
        // 0.375, 0.375 and 0.125.
        float onet = 1 - t;
        PointF point = new PointF();
        point.x = onet * onet * onet * startValue.x + 3 * onet * onet * t * pointF1.x + 3 * onet * t * t * pointF2.x + t * t * t * endValue.x;
        point.y = onet * onet * onet  * startValue.y + 3 * onet * onet * t * pointF1.y + 3 * onet * t * t * pointF2.y + t * t * t * endValue.y;
        return point;
    }
}
