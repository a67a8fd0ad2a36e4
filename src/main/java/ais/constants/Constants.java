package ais.constants;

public class Constants {
	/** Store code: "3" Amazon, "7" a build without ads, any other Play. This is a Play build. */
	public static final String STORE = "1";
}
