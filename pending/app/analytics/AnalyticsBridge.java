/*
 * Implements MeasurementApi by forwarding every call to one i0_2 instance held in a final field.
 * Four methods (conditional user properties, max user property count, user properties, current
 * time) return that instance's f, c, g or d result directly. Each of the rest builds a task object
 * (a Y, W_2, T_2 or S_2) holding the same instance, the call's arguments and a case number, and
 * passes it to b. The four String getters also give a fresh E_2 to the Y and return E_2.b0 of its
 * V result, cast to String.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.E_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.internal.measurement.T_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.Y;
import com.google.android.gms.internal.measurement.i0_2;

import java.util.List;
import java.util.Map;

import measurement.MeasurementApi;

public final class AnalyticsBridge implements MeasurementApi {
    public final i0_2 measurement;

    public AnalyticsBridge(i0_2 measurement) {
        this.measurement = measurement;
    }

    @Override // measurement.MeasurementApi
    public final List getConditionalUserProperties(String origin, String name) {
        return this.measurement.f(origin, name);
    }

    @Override // measurement.MeasurementApi
    public final String getAppInstanceId() {
        // getAppInstanceId passes 50 to V, while the other three String getters pass 500. The Y
        // case numbers are 1 here, 0 for the screen class, 4 for the screen name and 3 for
        // getGmpAppId.
        E_2 result = new E_2();
        this.measurement.b(new Y(this.measurement, result, 1));
        return (String) E_2.b0(result.V(50L), String.class);
    }

    @Override // measurement.MeasurementApi
    public final String getCurrentScreenClass() {
        E_2 result = new E_2();
        this.measurement.b(new Y(this.measurement, result, 0));
        return (String) E_2.b0(result.V(500L), String.class);
    }

    @Override // measurement.MeasurementApi
    public final String getCurrentScreenName() {
        E_2 result = new E_2();
        this.measurement.b(new Y(this.measurement, result, 4));
        return (String) E_2.b0(result.V(500L), String.class);
    }

    @Override // measurement.MeasurementApi
    public final String getGmpAppId() {
        E_2 result = new E_2();
        this.measurement.b(new Y(this.measurement, result, 3));
        return (String) E_2.b0(result.V(500L), String.class);
    }

    @Override // measurement.MeasurementApi
    public final int getMaxUserPropertyCount(String origin) {
        return this.measurement.c(origin);
    }

    @Override // measurement.MeasurementApi
    public final Map getUserProperties(String origin, String name, boolean flag) {
        return this.measurement.g(origin, name, flag);
    }

    @Override // measurement.MeasurementApi
    public final long getCurrentTimeMillis() {
        return this.measurement.d();
    }

    @Override // measurement.MeasurementApi
    public final void beginSession(String name) {
        // beginSession and endSession build the same W_2 and differ only in its last argument, 0
        // versus 1; logEvent and clearConditionalUserProperty pair the same way on T_2.
        this.measurement.b(new W_2(this.measurement, name, 0));
    }

    @Override // measurement.MeasurementApi
    public final void endSession(String name) {
        this.measurement.b(new W_2(this.measurement, name, 1));
    }

    @Override // measurement.MeasurementApi
    public final void logEvent(String origin, String name, Bundle bundle) {
        this.measurement.b(new T_2(this.measurement, origin, name, bundle, 0));
    }

    @Override // measurement.MeasurementApi
    public final void setDefaultEventParameters(Bundle bundle) {
        this.measurement.b(new S_2(this.measurement, bundle, 0));
    }

    @Override // measurement.MeasurementApi
    public final void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        this.measurement.b(new T_2(this.measurement, origin, name, bundle, 1));
    }
}
