package pl.elsatec.newradio.databases.graphics;

/**
 * Row of the GraphicOffline table: an image URL and the path of its downloaded file.
 */
public class GraphicModel {

	private final long id;
	private final String url;
	private final String path;

	public GraphicModel(long id, String url, String path) {
		this.id = id;
		this.url = url;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
