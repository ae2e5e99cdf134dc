/*
 * Makes Media3 retry failed loads with no limit on the retry count, using a delay that grows with
 * the error count. HTTP responses 401, 403 and 410 are the exception.
 */
package watch;

import androidx.media3.common.C;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import app.util.KotlinChecks;

import java.io.IOException;

public final class RetryPolicy extends DefaultLoadErrorHandlingPolicy {
    @Override
    public final int getMinimumLoadableRetryCount(int i) {
        return Integer.MAX_VALUE;
    }

    @Override
    public final long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo info) {
        KotlinChecks.checkParameterNotNull("info", info);
        IOException exception = info.exception;
        KotlinChecks.checkValueNotNull("exception", exception);
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            if (responseCode == 401 || responseCode == 403 || responseCode == 410) {
                // TIME_UNSET marks the error as one not to retry, so these responses fail the load
                // at once.
                return C.TIME_UNSET;
            }
        }
        int errorCount = info.errorCount;
        // Errors 1 to 3 wait 600 ms, errors 4 to 8 wait 1500 ms and later ones wait 3000 ms; the
        // fifth error, for example, waits 1500 ms.
        return errorCount <= 3 ? 600L : errorCount <= 8 ? 1500L : 3000L;
    }
}
