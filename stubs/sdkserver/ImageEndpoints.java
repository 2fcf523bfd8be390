package sdkserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for the server's images (icons, faces, notice pictures): GET /image/&lt;name&gt;.png
 * draws a square PNG (side from ?size=, 64 by default) in a colour made from the name. Other
 * paths below /image/ are missing (404).
 */
public final class ImageEndpoints {

    public static void register(SdkServer server) {
        server.route("/image/", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                if (!call.path.endsWith(".png")) {
                    reply.send(404, "text/plain", new byte[0]);
                    return;
                }
                String size = call.query.get("size");
                int side = size == null ? 64 : Integer.parseInt(size);
                BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
                int rgb = new Color(call.path.hashCode() | 0x404040).getRGB();
                for (int y = 0; y < side; y++) {
                    for (int x = 0; x < side; x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                reply.send(200, "image/png", png.toByteArray());
            }
        });
    }
}
