/*
 * Forwards Velocity template engine messages to A with a "VELOCITY::" prefix. init needs no setup
 * and does nothing.
 */
package velneto.Logger;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

public class VelocityLogger implements LogSystem {

    public void init(RuntimeServices rs) throws Exception {
    }

    public void logVelocityMessage(int level, String message) {
        // ERROR and WARN keep their levels, but INFO and DEBUG both go to DEBUG. Any other level
        // is dropped silently.
        switch (level) {
            case LogSystem.ERROR_ID:
                A.Ą("VELOCITY:: " + message);
                break;
            case LogSystem.WARN_ID:
                A.ā("VELOCITY:: " + message);
                break;
            case LogSystem.INFO_ID:
                A.ă("VELOCITY:: " + message);
                break;
            case LogSystem.DEBUG_ID:
                A.ă("VELOCITY:: " + message);
                break;
        }
    }
}
