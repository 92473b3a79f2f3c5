/*
 * Contract to start feeding display refresh rates to an ActionHandler, then stop.
 */
package app.display.compat;

public interface DisplayCallback {
    void start(ActionHandler callback);
    void stop();

}
