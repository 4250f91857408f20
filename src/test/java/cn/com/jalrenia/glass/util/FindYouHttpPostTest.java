/*
 * Checks that FindYouHttpPost.get gives null both when nothing listens on the port and when the
 * server answers with a body that is not JSON.
 */
package cn.com.jalrenia.glass.util;

import static org.junit.Assert.assertNull;

import cn.com.jalrenia.glass.ConfigServer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindYouHttpPostTest {

    @Test
    public void unreachableServerOrBodyThatIsNotJsonGivesNull() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket at once leaves that
        // port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertNull(FindYouHttpPost.get("http://127.0.0.1:" + closedPort + "/glass.json"));

        try (ConfigServer server = new ConfigServer("<html>not json</html>")) {
            assertNull(FindYouHttpPost.get(Constant.APP_SERVER_URL));
        }
    }
}
