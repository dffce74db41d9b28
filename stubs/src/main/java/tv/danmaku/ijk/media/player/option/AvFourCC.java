package tv.danmaku.ijk.media.player.option;

/**
 * Stand-in for ijkplayer's overlay pixel formats (the older option API).
 */
public enum AvFourCC {
	SDL_FCC_RV32
}
