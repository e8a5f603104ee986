/*
 * Presents a sheet record as a selectable option labelled with the sheet's name, which reports
 * itself as neither enabled nor the default.
 */
package unnamed;

public abstract class AbstractNamedObject implements SelectableOption {
	private AbstractFileRecord sheet;
	private ArchiveFolder owner;

	protected AbstractNamedObject(AbstractFileRecord sheet, ArchiveFolder owner) {
		super();
		this.sheet = sheet;
		this.owner = owner;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public String getLabel() {
		// The label is read from the sheet on each call, so renaming the sheet changes it.
		return sheet.getName();
	}

	/**
	 * Never the default option.
	 * 
	 * @return always false
	 */
	@Override
	public boolean isDefault() {
		return false;
	}

	protected AbstractFileRecord getSheet() {
		return sheet;
	}
}
