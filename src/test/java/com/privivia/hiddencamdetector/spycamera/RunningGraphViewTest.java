/*
 * Checks RunningGraphView's rolling list of values and its drawing. Values are kept in order, and
 * the oldest is dropped once there are more than thirty. onDraw places one circle per value,
 * starting again from x = 0 on every call.
 */
package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunningGraphViewTest {
    @Test
    public void keepsOnlyTheLastThirtyValues() {
        RunningGraphView graph = new RunningGraphView(RuntimeEnvironment.getApplication(), null);
        for (int i = 1; i <= 31; i++) {
            // Adding 1 to 31 drops the first value, leaving 2 through 31.
            graph.addValue(i);
        }
        assertEquals(30, graph.values.size());
        assertEquals(2f, graph.values.get(0), 0f);
        assertEquals(31f, graph.values.get(29), 0f);
    }

    @Test
    public void everyRedrawStartsAtTheLeftEdge() {
        RunningGraphView graph = new RunningGraphView(RuntimeEnvironment.getApplication(), null);
        graph.addValue(50f);
        graph.addValue(60f);
        final List<Float> dots = new ArrayList<>();
        // Records the x of each circle drawn and reports a fixed width of 300.
        Canvas canvas = new Canvas() {
            @Override
            public int getWidth() {
                return 300;
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(cx);
            }
        };
        graph.onDraw(canvas);
        graph.onDraw(canvas);
        // Two values across 300 pixels sit 150 apart; the second draw gives 0 and 150 again, so no
        // offset carries over from one draw to the next.
        assertEquals(Arrays.asList(0f, 150f, 0f, 150f), dots);
    }
}
