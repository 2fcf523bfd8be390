/*
 * Exercises GSCBaseConfig's two host-ordering methods, which rearrange the same mutable list in
 * place.
 */
package com.calvalio.base;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSCBaseConfigTest {

    /** A host that answered badly goes last; the line switch puts the hosts it names in its order, others stay. */
    @Test
    public void hostOrder() {
        GSCBaseConfig config = GSCBaseConfig.getInstance();
        List<String> hosts = new ArrayList<>(Arrays.asList("https://a.example", "https://b.example", "https://c.example"));
        // demoteHost moves the failed host to the end and keeps the others in their relative
        // order.
        config.demoteHost(hosts, "https://a.example");
        assertEquals(Arrays.asList("https://b.example", "https://c.example", "https://a.example"), hosts);
        config.reorderHosts(hosts, Arrays.asList("https://a.example"));
        assertEquals(Arrays.asList("https://a.example", "https://b.example", "https://c.example"), hosts);
        // The named hosts fill the slots they already hold, in the listed order, so [a,b,c]
        // becomes [c,b,a] and b keeps the middle slot.
        config.reorderHosts(hosts, Arrays.asList("https://c.example", "https://a.example"));
        assertEquals(Arrays.asList("https://c.example", "https://b.example", "https://a.example"), hosts);
        // A name not in the list is skipped, so only a is placed, into its own slot, and the list
        // does not change.
        config.reorderHosts(hosts, Arrays.asList("https://x.example", "https://a.example"));
        assertEquals(Arrays.asList("https://c.example", "https://b.example", "https://a.example"), hosts);
    }
}
