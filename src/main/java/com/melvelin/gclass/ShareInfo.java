/*
 * Holder for share details (name, title, image URL and link URL) with accessors; its fields are
 * package-private, and it does not implement Serializable.
 */
package com.melvelin.gclass;

public final class ShareInfo {
    String name;
    String title;
    String imageUrl;
    String url;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
