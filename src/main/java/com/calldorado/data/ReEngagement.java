/*
 * Immutable value object for one card: every field is set once in the constructor and only read
 * afterwards. ReEngagementResponse builds it from the server's JSON.
 */
package com.calldorado.data;

/**
 * A re-engagement card (a message with a link and an image, shown between two dates) that a host app or the server
 * hands to the caller ID.
 * */
public class ReEngagement
{
	private final String name;
	private final String url;
	private final String message;
	/**
	 * Decoded image bytes, or null when the reply had none; getImage returns this same array, so
	 * every caller shares it.
	 */
	private final byte[] image;
	private final int imageId;
	private final long startDate;
	private final long endDate;

	public ReEngagement(String name, String url, String message, byte[] image, int imageId, long startDate, long endDate)
	{
		this.name = name; this.url = url; this.message = message; this.image = image; this.imageId = imageId;
		this.startDate = startDate; this.endDate = endDate;
	}

	public String getName() { return name; }
	public String getUrl() { return url; }
	public String getMessage() { return message; }
	public byte[] getImage() { return image; }
	public int getImageId() { return imageId; }
	/** Start and end of the time it shows, in ms; 0 for no limit. */
	public long getStartDate() { return startDate; }
	public long getEndDate() { return endDate; }

	/**
	 * Leaves the image bytes out of the text.
	 */
	@Override
	public String toString() { return "ReEngagement [name=" + name + ", url=" + url + ", message=" + message + ", imageId=" + imageId + ", start=" + startDate + ", end=" + endDate + "]"; }
}
