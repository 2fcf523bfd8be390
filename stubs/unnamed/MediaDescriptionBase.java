/* Stand-in for the support library's MediaDescription helper of API 21, which MediaDescriptionCompatApi21 (the API 23 part: media URI) extends; nothing of it is called. */
package unnamed;

public class MediaDescriptionBase {

    public static class Builder {
    }
}
