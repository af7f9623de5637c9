package com.privivia.hiddencamdetector.spycamera;

import static org.junit.Assert.assertEquals;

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
            graph.addValue(i);
        }
        assertEquals(30, graph.values.size());
        assertEquals(2f, graph.values.get(0), 0f);
        assertEquals(31f, graph.values.get(29), 0f);
    }
}
