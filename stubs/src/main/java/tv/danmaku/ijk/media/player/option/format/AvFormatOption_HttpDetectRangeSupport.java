package tv.danmaku.ijk.media.player.option.format;

/**
 * Stand-in for ijkplayer's http-detect-range-support option (the older option API).
 */
public enum AvFormatOption_HttpDetectRangeSupport {
	Enable, Disable
}
