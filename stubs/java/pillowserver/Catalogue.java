/*
 * Local stand-in for the app's backend (the "Pillow" API), for runs and tests only: its catalogue.
 * Loads catalogue.json from the class path, builds the per-country categories from it, answers
 * catalogue paths, search and live metadata, renders each object with the fields the app's three
 * parsers read (Gson models of the phone and TV versions, the classic JPillow parser), and makes
 * the short WAV tones and solid PNG pictures that the streams and logos point at.
 */
package pillowserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Catalogue {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final int AUDIO_SECONDS = 5;

    static class Item {
        String permalink, name, country;
        List<String> tags = List.of();
    }

    static final class Radio extends Item {
        String baseline;
        List<List<String>> shows = List.of(), tracks = List.of();
    }

    static final class Chapter extends Item {
        String summary, published;
        int duration;
        transient Podcast podcast;
    }

    static final class Podcast extends Item {
        String description, radio;
        List<Chapter> chapters = List.of();
    }

    static final class Category {
        String permalink, name, of;
        List<String> items, tags;
        transient Supplier<List<String>> kids;
    }

    static final class Country {
        String code, name, continent;
    }

    static final class Named {
        String id, name;
    }

    private static final class Data {
        List<Country> countries;
        List<Named> tags;
        List<Radio> radios;
        List<Podcast> podcasts;
        List<Category> categories;
        List<String> wall;
        JsonObject adConfig;
    }

    final String base;
    final int port;
    final JsonObject adConfig;
    final List<Country> countries;
    private final Map<String, String> tagNames = new LinkedHashMap<>();
    private final Map<String, Radio> radios = new LinkedHashMap<>();
    private final Map<String, Podcast> podcasts = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new LinkedHashMap<>();
    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final List<String> wall;

    Catalogue(String base) {
        this.base = base;
        this.port = URI.create(base).getPort();
        Data data;
        try (Reader in = new InputStreamReader(Catalogue.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("pillowserver/catalogue.json is not readable", e);
        }
        adConfig = data.adConfig;
        countries = data.countries;
        wall = data.wall;
        data.tags.forEach(t -> tagNames.put(t.id, t.name));
        data.radios.forEach(r -> radios.put(r.permalink, r));
        for (Podcast p : data.podcasts) {
            podcasts.put(p.permalink, p);
            for (Chapter c : p.chapters) {
                c.podcast = p;
                c.country = p.country;
                c.tags = p.tags;
                chapters.put(c.permalink, c);
            }
        }
        data.categories.forEach(c -> categories.put(c.permalink, c));
        addCountryCategories();
    }

    /** The per-country and per-continent trees that every client asks for by country code. */
    private void addCountryCategories() {
        String geo = "categories/norrelor_geo", continents = "categories/norrelor_continents", byCountry = "categories/norrelor_countries";
        add(geo, "Countries", () -> countries.stream().map(c -> geo + "/" + c.code).toList());
        add(continents, "Continents", () -> countries.stream().map(c -> continents + "/" + c.continent.toLowerCase(Locale.ROOT)).distinct().toList());
        add(byCountry, "Countries", () -> countries.stream().map(c -> byCountry + "/" + c.code).toList());
        for (Country c : countries) {
            String cc = c.code, root = byCountry + "/" + cc;
            add(continents + "/" + c.continent.toLowerCase(Locale.ROOT), c.continent, () -> countries.stream()
                    .filter(o -> o.continent.equals(c.continent)).map(o -> geo + "/" + o.code).toList());
            add(geo + "/" + cc, c.name, () -> select("radio", null, cc));
            add(root, c.name, () -> Stream.of("selection", "local", "podcasts", "podcasts_selection", "thematic").map(s -> root + "/" + s).toList());
            add(root + "/selection", "Popular in " + c.name, () -> select("radio", null, cc));
            add(root + "/local", "Local stations", () -> select("radio", List.of("local"), cc));
            add(root + "/podcasts", "Podcasts from " + c.name, () -> select("podcast", null, cc));
            add(root + "/podcasts_selection", "Latest episodes", () -> select("chapter", null, cc));
            add(root + "/thematic", "Genres", () -> tagNames.keySet().stream().map(t -> root + "/radios/" + t).toList());
            add(root + "/podcast_genres", "Podcast genres", () -> tagNames.keySet().stream().map(t -> root + "/podcasts/" + t).toList());
            for (String t : tagNames.keySet()) {
                add(root + "/radios/" + t, tagNames.get(t), () -> select("radio", List.of(t), cc));
                add(root + "/podcasts/" + t, tagNames.get(t), () -> select("podcast", List.of(t), cc));
            }
            add(root + "/discover_v2/radios", "Discover", () -> List.of(root + "/selection", root + "/thematic", "radios/music", "radios/music_hq_premium"));
            add(root + "/discover_v2/podcasts", "Discover", () -> List.of(root + "/podcasts", root + "/podcast_genres"));
        }
    }

    private void add(String permalink, String name, Supplier<List<String>> kids) {
        Category c = new Category();
        c.permalink = permalink;
        c.name = name;
        c.kids = kids;
        categories.put(permalink, c);
    }

    // ---------------------------------------------------------------- look-ups

    Item item(String permalink) {
        Item i = radios.get(permalink);
        if (i == null) i = podcasts.get(permalink);
        return i != null ? i : chapters.get(permalink);
    }

    boolean isCategory(String permalink) {
        return categories.containsKey(permalink);
    }

    Radio radio(String permalink) {
        return radios.get(permalink);
    }

    boolean exists(String permalink) {
        return isCategory(permalink) || item(permalink) != null;
    }

    /** Permalinks of the items of one kind, optionally with one of the tags and of one country. */
    private List<String> select(String of, Collection<String> tags, String country) {
        Collection<? extends Item> all = switch (of == null ? "" : of) {
            case "radio" -> radios.values();
            case "podcast" -> podcasts.values();
            case "chapter" -> chapters.values().stream().sorted(Comparator.comparing((Chapter c) -> c.published).reversed()).toList();
            default -> List.of();
        };
        return all.stream()
                .filter(i -> tags == null || tags.isEmpty() || !Collections.disjoint(tags, i.tags))
                .filter(i -> country == null || country.equals(i.country))
                .map(i -> i.permalink).toList();
    }

    /** A category's children; categories that would be empty are left out. */
    List<String> children(String permalink) {
        Category c = categories.get(permalink);
        List<String> kids = c.kids != null ? c.kids.get() : c.items != null ? c.items : select(c.of, c.tags, null);
        return kids.stream().filter(k -> !isCategory(k) || !children(k).isEmpty()).toList();
    }

    /** The categories a catalogue path runs through, for the response's "path". */
    JsonArray path(String permalink) {
        JsonArray out = new JsonArray();
        for (int i = permalink.indexOf('/'); i >= 0; i = permalink.indexOf('/', i + 1)) {
            String prefix = permalink.substring(0, i);
            if (isCategory(prefix)) out.add(render(prefix, false));
        }
        if (isCategory(permalink)) out.add(render(permalink, false));
        return out;
    }

    List<String> wall() {
        return wall;
    }

    /** Episodes of a podcast, newest first. */
    List<String> chapters(String podcast) {
        return podcasts.get(podcast).chapters.stream().sorted(Comparator.comparing((Chapter c) -> c.published).reversed())
                .map(c -> c.permalink).toList();
    }

    List<String> podcastsOf(String radio) {
        return podcasts.values().stream().filter(p -> radio.equals(p.radio)).map(p -> p.permalink).toList();
    }

    /** Items of the same kind that share a tag with the given one. */
    List<String> similar(String permalink) {
        Item item = item(permalink);
        String of = item instanceof Radio ? "radio" : item instanceof Podcast ? "podcast" : "chapter";
        return select(of, item.tags, null).stream().filter(p -> !p.equals(permalink)).toList();
    }

    /** Radios and podcasts whose name, baseline, description or tags hold the text; null text or country means any. */
    List<String> search(String text, Set<String> types, String country) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        String cc = country == null ? null : countries.stream()
                .filter(c -> c.code.equalsIgnoreCase(country.trim()) || c.name.equalsIgnoreCase(country.trim()))
                .map(c -> c.code).findFirst().orElse("?");
        return Stream.concat(radios.values().stream(), podcasts.values().stream())
                .filter(i -> types.contains(i instanceof Radio ? "radio" : "podcast"))
                .filter(i -> cc == null || cc.equals(i.country))
                .filter(i -> text == null || !q.isEmpty() && haystack(i).contains(q))
                .map(i -> i.permalink).toList();
    }

    private String haystack(Item i) {
        String extra = i instanceof Radio r ? r.baseline : ((Podcast) i).description;
        return (i.name + " " + extra + " " + i.tags.stream().map(t -> t + " " + tagNames.get(t)).collect(Collectors.joining(" ")))
                .toLowerCase(Locale.ROOT);
    }

    /** The country a request's locale names ("fr-FR", "fr_FR"), or the first country. */
    String countryOf(String locale) {
        String cc = locale == null || locale.length() < 5 ? "" : locale.substring(3, 5).toLowerCase(Locale.ROOT);
        return countries.stream().map(c -> c.code).filter(cc::equals).findFirst().orElse(countries.get(0).code);
    }

    // ---------------------------------------------------------------- rendering

    String image(String permalink) {
        return base + "img/" + permalink + ".png";
    }

    JsonObject render(String permalink, boolean live) {
        if (isCategory(permalink)) {
            List<String> kids = children(permalink);
            int sub = (int) kids.stream().filter(this::isCategory).count();
            return Json.obj("type", "category", "typeName", "Category", "permalink", permalink, "name", categories.get(permalink).name,
                    "logo", image(permalink), "childCount", sub, "productCount", kids.size() - sub);
        }
        Item i = item(permalink);
        if (i instanceof Radio r) {
            JsonObject o = product(r, "radio", "Radio");
            o.addProperty("baseline", r.baseline);
            o.addProperty("description", r.baseline);
            if (live) o.add("live", live(permalink, Instant.now()));
            return o;
        }
        if (i instanceof Podcast p) {
            JsonObject o = product(p, "podcast", "Podcast");
            o.addProperty("description", p.description);
            Chapter last = chapters.get(chapters(p.permalink).get(0));
            o.add("lastChapter", render(last.permalink, false));
            o.addProperty("lastChapterName", last.name);
            o.addProperty("lastChapterDuration", last.duration);
            o.addProperty("lastUpdated", last.published);
            if (p.radio != null) o.add("publishingRadio", render(p.radio, false));
            return o;
        }
        Chapter c = (Chapter) i;
        JsonObject o = product(c, "chapter", "Chapter");
        return Json.put(o, "summary", c.summary, "description", c.summary, "published", c.published, "duration", c.duration,
                "podcastPermalink", c.podcast.permalink, "podcastName", c.podcast.name, "logo", image(c.podcast.permalink),
                "smallLogo", image(c.podcast.permalink));
    }

    private JsonObject product(Item i, String type, String typeName) {
        JsonArray tags = new JsonArray();
        i.tags.forEach(t -> tags.add(Json.obj("type", "tag", "permalink", "tags/" + t, "name", tagNames.get(t), "tagType", "genre")));
        return Json.obj("type", type, "typeName", typeName, "permalink", i.permalink, "name", i.name, "logo", image(i.permalink),
                "smallLogo", image(i.permalink), "country", i.country, "tags", tags);
    }

    /** A wall entry: a picture pointing at a radio or podcast; its source names the artist on air, else its author. */
    JsonObject picture(String target) {
        JsonObject source = render(target, false);
        JsonObject track = item(target) instanceof Radio r ? track(r, Instant.now().getEpochSecond() / 180) : null;
        source.add("artist", track != null ? track.get("artist") : Json.obj("type", "people", "name", item(target).name));
        return Json.obj("type", "picture", "permalink", "pictures/" + target, "name", item(target).name, "target", target,
                "target_type", "audio", "picture", image(target), "source", source);
    }

    /** A radio's show in the hourly rotation, counted in hours since the epoch. */
    JsonObject show(Radio r, long hour) {
        List<String> s = r.shows.get((int) (hour % r.shows.size()));
        String permalink = "shows/" + slug(r) + "-" + hour % r.shows.size();
        return Json.obj("type", "show", "permalink", permalink, "name", s.get(0), "logo", image(permalink), "image", image(permalink),
                "start", TIME.format(Instant.ofEpochSecond(hour * 3600)), "end", TIME.format(Instant.ofEpochSecond(hour * 3600 + 3600)),
                "animators", Json.arr(Json.obj("type", "people", "name", s.get(1))));
    }

    /** A radio's track in its three-minute rotation, counted in slots since the epoch; null without tracks. */
    JsonObject track(Radio r, long slot) {
        if (r.tracks.isEmpty()) return null;
        int n = (int) (slot % r.tracks.size());
        List<String> t = r.tracks.get(n);
        String permalink = "tracks/" + slug(r) + "-" + n, cover = image(permalink);
        JsonObject artist = Json.obj("type", "people", "name", t.get(1));
        return Json.obj("type", "track", "trackType", "song", "permalink", permalink, "name", t.get(0), "artist", artist,
                "album", Json.obj("type", "album", "name", t.get(2), "artist", artist, "cover", cover), "cover", cover,
                "start", TIME.format(Instant.ofEpochSecond(slot * 180)), "itunesid", 1000 + n, "musicbrainzid", "mb-" + slug(r) + "-" + n);
    }

    /** A track by its permalink ("tracks/<radio>-<n>"), as it plays in the rotation; null when unknown. */
    JsonObject track(String permalink) {
        for (Radio r : radios.values()) {
            String prefix = "tracks/" + slug(r) + "-";
            if (permalink.startsWith(prefix) && !r.tracks.isEmpty()) {
                try {
                    int n = Integer.parseInt(permalink.substring(prefix.length()));
                    if (n < r.tracks.size()) return track(r, n);
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    /** What is on now: a radio's current show and track, or a chapter's podcast as the show. */
    JsonObject live(String permalink, Instant now) {
        JsonObject o = Json.obj("type", "live", "permalink", permalink);
        if (item(permalink) instanceof Radio r) {
            if (!r.shows.isEmpty()) o.add("show", show(r, now.getEpochSecond() / 3600));
            JsonObject track = track(r, now.getEpochSecond() / 180);
            if (track != null) o.add("track", track);
        } else if (item(permalink) instanceof Chapter c) {
            o.add("show", Json.obj("type", "show", "permalink", c.podcast.permalink, "name", c.podcast.name, "logo", image(c.podcast.permalink)));
        }
        return o;
    }

    /** A radio's 24 shows on one day. */
    List<JsonObject> schedule(Radio r, LocalDate day) {
        long first = day.atStartOfDay(ZoneOffset.UTC).toEpochSecond() / 3600;
        List<JsonObject> out = new ArrayList<>();
        if (!r.shows.isEmpty()) for (long h = first; h < first + 24; h++) out.add(show(r, h));
        return out;
    }

    /** The streams of a radio (high then low bit rate) or of an episode, all pointing back at this server. */
    JsonObject playlist(String permalink) {
        JsonArray streams = new JsonArray();
        int[] rates = radios.containsKey(permalink) ? new int[]{128, 64} : new int[]{64};
        for (int rate : rates) {
            streams.add(Json.obj("type", "stream", "url", base + "audio/" + permalink + ".wav?bitrate=" + rate, "protocol", "http",
                    "port", port, "format", "wav", "codec", "pcm", "bitrate", rate,
                    "frequency", 8000, "channels", 1, "isStereo", false, "isShoutcast", false));
        }
        return Json.obj("type", "playlist", "permalink", permalink + "/play", "streams", streams);
    }

    private static String slug(Item i) {
        return i.permalink.substring(i.permalink.indexOf('/') + 1);
    }

    // ---------------------------------------------------------------- media

    /** A few seconds of 8 kHz 8-bit mono tone, its pitch taken from the seed. */
    static byte[] wav(String seed) {
        int rate = 8000, n = rate * AUDIO_SECONDS;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        double pitch = 220 + Math.floorMod(seed.hashCode(), 440);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / rate)));
        return b.array();
    }

    /** A 64 x 64 PNG of one colour, taken from the seed. */
    static byte[] png(String seed) {
        int size = 64, h = seed.hashCode();
        byte[] rgb = {(byte) (64 + (h & 0x7f)), (byte) (64 + (h >> 8 & 0x7f)), (byte) (64 + (h >> 16 & 0x7f))};
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) System.arraycopy(rgb, 0, raw, y * (1 + 3 * size) + 1 + 3 * x, 3);
        }
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                z.write(raw);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
