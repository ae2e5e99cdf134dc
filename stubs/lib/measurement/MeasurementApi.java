// Stand-in for the measurement SDK's API interface (play-services-measurement is not served here):
// the calls that app.measurement.proxy.MeasurementProxy implements.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    long generateEventId();

    void logEvent(String origin, String name, Bundle params);

    List getConditionalUserProperties(String origin, String name);

    int getMaxUserProperties(String origin);

    void setUserProperty(String name);

    String getCurrentScreenName();

    void setDefaultEventParameters(Bundle bundle);

    String getCurrentScreenClass();

    void deleteConditionalUserProperty(String name);

    Map getUserProperties(String origin, String name, boolean includeAll);

    String getAppInstanceId();

    void setConditionalUserProperty(String origin, String name, Bundle params);

    String getGmpAppId();
}
