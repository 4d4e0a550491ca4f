/*
 * One media store image: its file path and its selection state.
 */
package com.melneria.photo.poster.maker.multipleimage;

public class GalleryImage {

	public String 		path;
	public boolean 		selected = false;
}
