/*
 * Value type for one live channel: id, name, logo and stream URLs, category, channel number and
 * EPG id. Equality, hash and text form each walk the fields in constructor order.
 */
package app.browse;

import app.util.KotlinChecks;

public final class Channel {
  public final String categoryId;

  public final String epgChannelId;
  public final String id;
  public final String logoUrl;
  public final String name;
  /**
   * The only primitive field, so equals compares it with != and hashCode goes through
   * Integer.hashCode.
   */
  public final int num;
  public final String url;

  public Channel(String id, String name, String logoUrl, String categoryId, int num, String epgChannelId, String url) {
    // Only logoUrl and url are null-checked at construction; the other reference fields are stored
    // as given.
    KotlinChecks.checkNotNullParameter("logoUrl", logoUrl);
    KotlinChecks.checkNotNullParameter("url", url);
    this.id = id;
    this.name = name;
    this.logoUrl = logoUrl;
    this.categoryId = categoryId;
    this.num = num;
    this.epgChannelId = epgChannelId;
    this.url = url;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof Channel)) {
      return false;
    }
    Channel that = (Channel) other;
    if (!KotlinChecks.areEqual(this.id, that.id)) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.name, that.name)) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.logoUrl, that.logoUrl)) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.categoryId, that.categoryId)) {
      return false;
    }
    if (this.num != that.num) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.epgChannelId, that.epgChannelId)) {
      return false;
    }
    if (!KotlinChecks.areEqual(this.url, that.url)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds every field into the hash with factor 31, in the same order equals checks them, so
    // equal channels get equal hashes. hashCode is called on each reference field directly, so
    // each must be non-null here.
    int result = this.id.hashCode();
    result = result * 31 + this.name.hashCode();
    result = result * 31 + this.logoUrl.hashCode();
    result = result * 31 + this.categoryId.hashCode();
    result = result * 31 + Integer.hashCode(this.num);
    result = result * 31 + this.epgChannelId.hashCode();
    result = result * 31 + this.url.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "Channel(id=" + this.id
        + ", name=" + this.name
        + ", logoUrl=" + this.logoUrl
        + ", categoryId=" + this.categoryId
        + ", num=" + this.num
        + ", epgChannelId=" + this.epgChannelId
        + ", url=" + this.url
        + ')';
  }
}
