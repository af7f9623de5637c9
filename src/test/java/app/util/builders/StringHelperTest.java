/*
 * Checks under Robolectric that StringHelper.remoteException returns a RemoteException with no
 * message and no cause, and writes both to the error log instead, where ShadowLog lets the test
 * read them back.
 */
package app.util.builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.RemoteException;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {
    @Test
    public void remoteExceptionLogsTheMessageAndCauseButCarriesNeither() {
        Throwable cause = new IllegalStateException("binder died");
        RemoteException e = StringHelper.remoteException("call failed", cause);

        assertNull(e.getMessage());
        assertNull(e.getCause());
        // Only the newest log entry is read, so remoteException must be the last thing logged
        // before this line.
        ShadowLog.LogItem logged = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("call failed", logged.msg);
        assertSame(cause, logged.throwable);
    }
}
