/*
 * Holds the push URL and the encoder settings object for a broadcast, as public fields with no
 * behaviour.
 */
package model;

/**
 * What a broadcast is published with: the RTMP push URL and the encoder settings that
 * do=getPublishConf sends in publish_param.
 */
public class PublishParams {

	public String url;

	public ValueParams mValueParams;

	/**
	 * The publish_param object of the publish config, kept as the server sends it for the
	 * publishing engine.
	 */
	public static class ValueParams {
	}
}
