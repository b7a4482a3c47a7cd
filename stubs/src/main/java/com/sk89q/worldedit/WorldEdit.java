// Stand-in for WorldEdit's WorldEdit (WorldEdit 6 and 7 API): the singleton that hands out the edit session factory.
package com.sk89q.worldedit;

public final class WorldEdit {
    private static final WorldEdit INSTANCE = new WorldEdit();

    private final EditSessionFactory editSessionFactory = new EditSessionFactory();

    private WorldEdit() {
    }

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public EditSessionFactory getEditSessionFactory() {
        return editSessionFactory;
    }
}
