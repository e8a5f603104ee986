/*
 * Name provider whose getActions returns a new empty array whatever the arguments; the constructor
 * passes three nulls to the superclass.
 */
package unnamed;

class EmptyNamesProvider extends FileTypeProvider {
    @Override
    public String[] getActions(VirtualFile parent, boolean deep) {
        return new String[0];
    }

    protected EmptyNamesProvider() {
        super(null, null, null);
    }
}
