/*
 * Immutable download description in which only url is required and contentDisposition and mimetype
 * may be null. equals and hashCode treat the optional fields null-tolerantly, so a missing value
 * matches only another missing value.
 */
package com.cynoro.cynoro2.data;

abstract class $AutoValue_DownloadRequest extends DownloadRequest {

    private final String url;
    private final String contentDisposition;
    private final String mimetype;

    $AutoValue_DownloadRequest(
            String url,
            String contentDisposition,
            String mimetype) {
        // Only url is null-checked; the other two values are stored as given, and the parcel code
        // writes a presence flag for each of them.
        if (url == null) {
            throw new NullPointerException("Null url");
        }
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String contentDisposition() {
        return contentDisposition;
    }

    @Override
    public String mimetype() {
        return mimetype;
    }

    @Override
    public String toString() {
        return "DownloadRequest{"
                + "url=" + url + ", "
                + "contentDisposition=" + contentDisposition + ", "
                + "mimetype=" + mimetype
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DownloadRequest) {
            DownloadRequest that = (DownloadRequest) o;
            // For an optional field, a null matches only a null: (u, null, "text/plain") equals
            // (u, null, "text/plain") but not (u, "attachment", "text/plain").
            return (this.url.equals(that.url()))
                    && ((this.contentDisposition == null) ? (that.contentDisposition() == null) : this.contentDisposition.equals(that.contentDisposition()))
                    && ((this.mimetype == null) ? (that.mimetype() == null) : this.mimetype.equals(that.mimetype()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= url.hashCode();
        h *= 1000003;
        // A null optional field contributes 0 before the next multiply, which keeps hashCode
        // consistent with the null-tolerant equals.
        h ^= (contentDisposition == null) ? 0 : contentDisposition.hashCode();
        h *= 1000003;
        h ^= (mimetype == null) ? 0 : mimetype.hashCode();
        return h;
    }

}
