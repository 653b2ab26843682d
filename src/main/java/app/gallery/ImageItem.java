/*
 * Holds one image's file name under the asset image folder, which also serves as the favorite
 * lookup key.
 */
package app.gallery;

public class ImageItem{
	String path;

	public ImageItem()
	{

	}

	public ImageItem(String path) {
		this.path=path;
	}



	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
