/*
 * The files the stand-in for the app's backend serves under http://www.appsite.example/client/Public/:
 * video segments (bytes of the seeded size), the data-pack zip built from the seed, and plain one-colour images.
 */
package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class PublicFiles {
    static final String BASE = "http://www.appsite.example/client/Public/";
    private static final Pattern SEGMENT = Pattern.compile(".*/Public/video/(\\d+)-(\\d+)\\.mp4");
    private static final Pattern ZIP = Pattern.compile(".*/Public/ziliao/(\\d+)\\.zip");
    private static final Pattern ARTICLE = Pattern.compile(".*/Public/article/(\\d+)\\.html");
    private static final Pattern PICTURE = Pattern.compile(".*/Public/Upload/pic/(\\d+)\\.png");

    /** For every image that was not uploaded: a 64x64 PNG of one colour, which its path picks. */
    private static byte[] plainImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                Color.HSBtoRGB((path.hashCode() * 0x9E3779B9 >>> 24) / 256f, 0.6f, 0.45f));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The bytes of a file under Public/, or null when there is none. */
    static byte[] get(Store store, String path) throws IOException {
        Matcher segment = SEGMENT.matcher(path);
        if (segment.matches()) {
            JsonObject video = store.video(Integer.parseInt(segment.group(1)));
            int index = Integer.parseInt(segment.group(2));
            if (video == null || index >= video.getAsJsonArray("segments").size()) {
                return null;
            }
            byte[] bytes = new byte[video.getAsJsonArray("segments").get(index).getAsJsonObject().get("size").getAsInt()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i * 31 + index);
            }
            return bytes;
        }
        Matcher zip = ZIP.matcher(path);
        JsonObject pack = store.catalogue.getAsJsonObject("datapack");
        if (zip.matches() && Integer.parseInt(zip.group(1)) == pack.get("version").getAsInt()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zipOut = new ZipOutputStream(out)) {
                for (Map.Entry<String, com.google.gson.JsonElement> file : pack.getAsJsonObject("files").entrySet()) {
                    zipOut.putNextEntry(new ZipEntry(file.getKey()));
                    zipOut.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zipOut.closeEntry();
                }
            }
            return out.toByteArray();
        }
        JsonObject version = store.catalogue.getAsJsonObject("version");
        if (path.endsWith("/Public/apk/jianling-" + version.get("ver").getAsInt() + ".apk")) {
            byte[] apk = new byte[version.get("size").getAsInt()];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) i;
            }
            return apk;
        }
        Matcher article = ARTICLE.matcher(path);
        if (article.matches()) {
            JsonObject item = store.newsItem(Integer.parseInt(article.group(1)));
            return item == null ? null : ("<html><body><h1>" + item.get("title").getAsString() + "</h1><p>"
                    + item.get("des").getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        Matcher picture = PICTURE.matcher(path);
        if (picture.matches()) {
            return store.pictures.get(Integer.parseInt(picture.group(1)));
        }
        return path.endsWith(".png") || path.endsWith(".jpg") ? plainImage(path) : null;
    }
}
