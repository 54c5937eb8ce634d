/*
 * Gson-mapped model shared by every catalogue item kind (radio, podcast, chapter, category and
 * more), with the raw type string deciding which fields are meaningful. Nested items such as live,
 * tags, show and artist reuse the same class. toJson and fromJson round-trip it, and
 * PlaybackOverlayDataProvider compares toJson strings to tell elements apart. compareTo orders
 * elements by name using a locale-aware Collator.
 */
package com.norrelor.android.tvleanback.model;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Element implements Comparable {
    /**
     * Raw type string; getElementType maps it through ElementType.fromString.
     */
    String type;
    String typeName;
    String permalink;
    String name;
    /**
     * Integer fields stay 0 when the JSON lacks them.
     */
    int childCount;
    int productCount;
    String logo;
    /**
     * The class has an implicit no-arg constructor, so Gson runs these initialisers. Absent keys
     * leave empty lists, but an explicit JSON null sets the field to null.
     */
    List<String>  miniatures = new ArrayList<>();
    String baseline;
    String description;
    String smallLogo;
    String web;
    String country;
    String timezone;
    String language;
    int techRating;
    List<Element> tags = new ArrayList<>();
    Element live;
    String start;
    String end;
    List<Element> animators = new ArrayList<>();
    String picture;

    String target;
    Element source;
    Element album;
    String tagType;
    String searchName;

    /**
     * Static, so Gson neither writes nor reads it. It is created once at class load with the
     * default locale of that moment, so later locale changes do not affect sorting.
     */
    private static Collator collator = Collator.getInstance(Locale.getDefault());
    String parentPermalink;
    long itunesid;
    String musicbrainzid;
    Element artist;

    /**
     * Gson maps JSON keys to field names exactly, which is why target_type keeps the underscore.
     */
    String podcastPermalink, podcastName, published;
    String target_type;

    Element show;
    String cover;
    String lastUpdated;
    String lastChapterName;
    int lastChapterDuration;
    Element publishingRadio;

    public String getPodcastPermalink() {
        return podcastPermalink;
    }

    public void setPodcastPermalink(String podcastPermalink) {
        this.podcastPermalink = podcastPermalink;
    }

    public String getPodcastName() {
        return podcastName;
    }

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    /**
     * A null or unrecognised type string yields UNKNOWN, never null.
     */
    public ElementType getElementType(){
        return ElementType.fromString(type);
    }

    public void setElementType(ElementType elementType){
        // Stores the enum's string, not its constant name; for example, WALL is written as
        // "picture".
        type = elementType.getName();
    }

    /**
     * Serialises every non-static field, including logoResource and pictures. Two elements that
     * differ only in those fields therefore give different strings and count as different elements
     * in the provider's comparisons.
     */
    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    /**
     * A null input gives a null result, following Gson's handling of null strings.
     */
    public static Element fromJson(String elementJson){
        Gson gson = new Gson();
        return gson.fromJson(elementJson, Element.class);
    }

    /**
     * -1 means no local logo resource has been set.
     */
    int logoResource = -1;

    public int getLogoResource() {
        return logoResource;
    }

    public void setLogoResource(int logoResource) {
        this.logoResource = logoResource;
    }

    /**
     * Builds an android.resource URI of package, type and entry name, such as
     * .../drawable/<entry>. The resource id must be valid, since the default of -1 makes the
     * Resources lookups throw.
     */
    public Uri getLogoResourceUri(Context context){
        int resId = getLogoResource();
        return Uri.parse("android.resource://" + context.getResources().getResourcePackageName(resId)
                + '/' + context.getResources().getResourceTypeName(resId)
                + '/' + context.getResources().getResourceEntryName(resId));
    }

    public String getBannerPicture(){
        // Returns null when the pictures map has no "android_tv" entry.
        return pictures.get("android_tv");
    }
    /**
     * Picture URLs keyed by variant name; defaults to an empty map when absent from the JSON.
     */
    Map<String, String> pictures = new HashMap<>();

    @Override
    public String toString() {
        // Lists only a subset of fields, so it is not usable as an identity key the way toJson is.
        return "Element{" +
                "type='" + type + '\'' +
                ", typeName='" + typeName + '\'' +
                ", permalink='" + permalink + '\'' +
                ", name='" + name + '\'' +
                ", childCount=" + childCount +
                ", productCount=" + productCount +
                ", logo='" + logo + '\'' +
                ", miniatures=" + miniatures + '\'' +
                ", published=" + published +
                '}';
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getName() {
        return name;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getMiniatures() {
        return miniatures;
    }

    public String getBaseline() {
        return baseline;
    }

    public String getDescription() {
        return description;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public String getWeb() {
        return web;
    }

    public String getCountry() {
        return country;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getLanguage() {
        return language;
    }

    public int getTechRating() {
        return techRating;
    }

    public List<Element> getTags() {
        return tags;
    }

    public Element getLive() {
        return live;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public List<Element> getAnimators() {
        return animators;
    }

    public String getPicture() {
        return picture;
    }

    public String getTarget() {
        return target;
    }

    public Element getSource() {
        return source;
    }

    public Element getAlbum() {
        return album;
    }

    public String getTagType() {
        return tagType;
    }

    public String getSearchName() {
        return searchName;
    }

    public String getParentPermalink() {
        return parentPermalink;
    }

    public long getItunesid() {
        return itunesid;
    }

    public String getMusicbrainzid() {
        return musicbrainzid;
    }

    public Element getArtist() {
        return artist;
    }

    public Element getShow() {
        return show;
    }

    public String getCover() {
        return cover;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public String getLastChapterName() {
        return lastChapterName;
    }

    public int getLastChapterDuration() {
        return lastChapterDuration;
    }

    public Element getPublishingRadio() {
        return publishingRadio;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMiniatures(List<String> miniatures) {
        this.miniatures = miniatures;
    }

    public void setBaseline(String baseline) {
        this.baseline = baseline;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTechRating(int techRating) {
        this.techRating = techRating;
    }

    public void setTags(List<Element> tags) {
        this.tags = tags;
    }

    public void setLive(Element live) {
        this.live = live;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setAnimators(List<Element> animators) {
        this.animators = animators;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setSource(Element source) {
        this.source = source;
    }

    public void setAlbum(Element album) {
        this.album = album;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public void setParentPermalink(String parentPermalink) {
        this.parentPermalink = parentPermalink;
    }

    public void setItunesid(long itunesid) {
        this.itunesid = itunesid;
    }

    public void setMusicbrainzid(String musicbrainzid) {
        this.musicbrainzid = musicbrainzid;
    }

    public void setArtist(Element artist) {
        this.artist = artist;
    }

    public void setShow(Element show) {
        this.show = show;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void setLastChapterName(String lastChapterName) {
        this.lastChapterName = lastChapterName;
    }

    public void setLastChapterDuration(int lastChapterDuration) {
        this.lastChapterDuration = lastChapterDuration;
    }

    public void setPublishingRadio(Element publishingRadio) {
        this.publishingRadio = publishingRadio;
    }

    @Override
    public int compareTo(Object another) {
        // The argument must be an Element, or the cast throws; both names must be non-null for the
        // Collator comparison.
        return collator.compare(this.getName(), ((Element) another).getName());
    }
}
