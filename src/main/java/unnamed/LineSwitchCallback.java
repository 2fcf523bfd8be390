package unnamed;

import com.http.lib.model.SwitchState;

import java.util.List;

/**
 * Told the new host order after a request succeeded on another host than the first. Not generic,
 * so that raw and typed HttpCallback subclasses both override switchLines.
 */
public abstract class LineSwitchCallback {

    public void switchLines(List<String> hosts, SwitchState state) {
    }
}
