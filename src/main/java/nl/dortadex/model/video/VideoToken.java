/*
 * Holds the data for starting one video stream: the manifest URL, a CDN-token flag, a commentary
 * locale and DRM fields, in a plain mutable bean whose getters and setters read or assign each
 * field directly.
 */
package nl.dortadex.model.video;

public class VideoToken {
    private String manifest_url;
    private boolean includesCdnToken;
    private String commentaryLocale;
    /**
     * drmProtected and drmToken are set independently; nothing here requires a token when the flag
     * is true or clears it when the flag is false.
     */
    private boolean drmProtected;
    private String drmToken;

    public String getManifestUrl() {
        return manifest_url;
    }

    public void setManifestUrl(String manifestUrl) {
        this.manifest_url = manifestUrl;
    }

    public boolean isIncludesCdnToken() {
        return includesCdnToken;
    }

    public void setIncludesCdnToken(boolean includesCdnToken) {
        this.includesCdnToken = includesCdnToken;
    }

    public String getCommentaryLocale() {
        return commentaryLocale;
    }

    public void setCommentaryLocale(String commentaryLocale) {
        this.commentaryLocale = commentaryLocale;
    }

    public boolean isDrmProtected() {
        return drmProtected;
    }

    public void setDrmProtected(boolean drmProtected) {
        this.drmProtected = drmProtected;
    }

    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }
}
