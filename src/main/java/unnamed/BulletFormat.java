package unnamed;

import java.io.Serializable;

/**
 * Bullet formatting specification containing bullet character or autonumber configuration.
 * Manages autonumbering, typeface, size, color and character of a bullet.
 */
public class BulletFormat implements Serializable {

	/**
	 * The counter and the start value default to 0. The setters store values without range checks.
	 */
	private int autonumCounter = 0;
	private int autonumStartAt = 0;
	/**
	 * The autonumber type defaults to 3. The copy constructor takes it over through
	 * setAutonumType.
	 */
	private int autonumType = 3;
	private boolean autoNum;
	private String bulletTypeFace;
	private SizedShape bulletColor;
	private String bulletChar;
	private int bulletPitchFamily;
	private int bulletCharset;
	private int bulletLevel;
	private int bulletSize;

	/**
	 * Constructs an empty bullet format with default values.
	 */
	public BulletFormat() {
		super();
	}

	/**
	 * Creates a bullet format by copying another format.
	 */
	public BulletFormat(BulletFormat copy) {
		// Copies field by field. bulletColor is shared with the source rather than duplicated.
		this.autoNum = copy.autoNum;
		this.autonumStartAt = copy.autonumStartAt;
		this.autonumCounter = copy.autonumCounter;
		this.bulletTypeFace = copy.bulletTypeFace;
		this.bulletColor = copy.bulletColor;
		this.bulletChar = copy.bulletChar;
		this.bulletPitchFamily = copy.bulletPitchFamily;
		this.bulletCharset = copy.bulletCharset;
		this.bulletLevel = copy.bulletLevel;
		this.bulletSize = copy.bulletSize;
		this.setAutonumType(copy.getAutonumType());
	}

	/**
	 * Gets the bullet character code or symbol string.
	 */
	public String getBulletChar() {
		return bulletChar;
	}

	/**
	 * Sets the bullet font pitch family designation.
	 */
	public void setBulletPitchFamily(int pitch) {
		bulletPitchFamily = pitch;
	}

	/**
	 * Sets the bullet color.
	 */
	public void setBulletColor(SizedShape color) {
		bulletColor = color;
	}

	/**
	 * Sets the bullet character code or symbol string.
	 */
	public void setBulletChar(String ch) {
		bulletChar = ch;
	}

	/**
	 * Sets whether autonumbering is enabled.
	 */
	public void setAutoNum(boolean auto) {
		autoNum = auto;
	}

	/**
	 * Gets the bullet size.
	 */
	public int getBulletSize() {
		return bulletSize;
	}

	/**
	 * Sets the bullet font charset designation.
	 */
	public void setBulletCharset(int charset) {
		bulletCharset = charset;
	}

	/**
	 * Sets the bullet typeface name.
	 */
	public void setBulletTypeFace(String face) {
		bulletTypeFace = face;
	}

	/**
	 * Gets the bullet color.
	 */
	public SizedShape getBulletColor() {
		return bulletColor;
	}

	/**
	 * Sets the bullet size.
	 */
	public void setBulletSize(int size) {
		bulletSize = size;
	}

	/**
	 * Sets the autonumber counter.
	 */
	public void setAutonumCounter(int counter) {
		autonumCounter = counter;
	}

	/**
	 * Checks if autonumbering is enabled.
	 */
	public boolean isAutoNum() {
		return autoNum;
	}

	/**
	 * Gets the autonumber counter.
	 */
	public int getAutonumCounter() {
		return autonumCounter;
	}

	/**
	 * Sets the autonumber type.
	 */
	public void setAutonumType(int type) {
		autonumType = type;
	}

	/**
	 * Gets the autonumber type.
	 */
	public int getAutonumType() {
		return autonumType;
	}

	/**
	 * Sets the autonumber starting value.
	 */
	public void setAutonumStartAt(int startAt) {
		autonumStartAt = startAt;
	}

	/**
	 * Gets the autonumber starting value.
	 */
	public int getAutonumStartAt() {
		return autonumStartAt;
	}
}
