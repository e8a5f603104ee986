package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.qo.logger.Log;

/**
 * A TiledBitmapRenderer is responsible for a single layer of tiles.
 * <p/>
 * It keeps track of the generated tiles, marks the generation of the
 * tiles using the
 * {@link #tileIds} and provides rendering of the tiles.
 */
public class TiledBitmapRenderer {
    /**
     * tileCount and tileIds are sized in generate() from the height. Each tile is a full-width
     * horizontal strip tileSize pixels tall.
     */
    int tileCount = 0;
    private int tileSize = 50;
    int width = 0;
    int height = 0;
    int backgroundColor = 0xffffffff;
    Bitmap.Config config = null;

    /**
     * Cache of local storage for internal allocation.
     */
    TextBodyProvider tileCache = null;

    /**
     * Identifiers of the tile bitmaps, -1 for a missing tile.
     * <p/>
     * This is protected by {@code lock}
     */
    public int[] tileIds = null;

    Object lock = new Object();
    TextLayout renderer = null;
    private boolean hasExternalBitmap = false;

    public TiledBitmapRenderer() {
    }

    public TiledBitmapRenderer(TextBodyProvider tileCache) {
        this.tileCache = tileCache;
    }

    /**
     * Maps an offset to a tile index, clamped to the last tile. With tileSize 50 and 3 tiles, 120
     * gives 2 and 400 also gives 2.
     */
    private int tileIndexFor(int yValue) {
        int tileIndex = (yValue / tileSize);
        return (tileIndex > tileCount - 1) ? tileCount - 1 : tileIndex;
    }

    private void generate(final TextLayout renderer, int color,
                          final Bitmap.Config config, int width, int height) {

        // Non-positive sizes are rejected before any field changes, so a failed call leaves the
        // old state in place.
        if (height <= 0 || width <= 0) {
            throw new IllegalArgumentException("generate: height/width <= 0");
        }

        hasExternalBitmap = false;
        this.renderer = renderer;
        this.config = config;
        this.backgroundColor = color;
        this.width = width;
        this.height = height;
        // Rounds up to whole tiles. Height 120 with tileSize 50 gives 120/50 + 1 = 3 tiles, the
        // last one partly used, while height 100 gives exactly 2.
        int exactFit = this.height % tileSize;
        this.tileCount = (exactFit > 0) ? (this.height / tileSize + 1) : this.height / tileSize;

        tileSize = 50;
        // Every slot starts as -1, meaning not rendered.
        tileIds = new int[tileCount];
        for (int i = 0; i < tileCount; i++) {
            tileIds[i] = -1;
        }
    }

    /**
     * Generate a single tile from the renderer.
     *
     * @param tile the index of the tile
     */
    private void renderTile(int tile) {
        // Draws the whole layout shifted up by tile * tileSize so only this strip lands on the
        // bitmap. For tile 2 with 50px tiles, that is a shift of -100.
        synchronized (lock) {
            int destId = tileCache.getTextBody().obtain(width, tileSize, config);
            Bitmap tileBitmap = tileCache.getTextBody().getBitmap(destId);

            Canvas backCanvas = new Canvas(tileBitmap);
            tileIds[tile] = destId;

            // clear the bitmap
            backCanvas.drawColor(backgroundColor);

            // translate the coordinates to draw onto the tile
            // the elements should be drawn at their absolute
            // positions
            backCanvas.translate(0, -tile * tileSize);

            // set the viewport to prevent drawing of elements
            // outside of the tile.
            backCanvas.clipRect(0, tile * tileSize, width, (tile + 1) * tileSize);

            // render
            renderer.draw(backCanvas);
        }
    }

    private void recycleTile(int id) {
        synchronized (lock) {
            // Out-of-range ids and empty slots are ignored, so repeat calls have no effect.
            if (tileIds != null && id >= 0 && id < tileIds.length) {
                if (tileIds[id] != -1) {
                    tileCache.getTextBody().release(tileIds[id]);
                    tileIds[id] = -1;
                }
            }
        }
    }

    /**
     * Draw the generated tiles onto the passed {@code canvas} with an optional
     * {@link Paint}.
     *
     * @param left   the left coordinate
     * @param top    the top coordinate
     * @param canvas the canvas to draw to
     * @param paint  the paint to draw with, may be null
     * @return the actual area that was drawn onto the underlying canvas
     */
    public int drawTiles(int left, int top, Canvas canvas, Paint paint) {
        // return with the correct height, even if the tiles were never generated
        int drawHeight = 0;

        synchronized (lock) {
            // Returns the full height even when tiles were never generated.
            if (tileIds == null) {
                return height;
            }

            for (int i = 0; i < tileCount; i++) {
                int tileId = tileIds[i];
                if (tileId != -1) {
                    Bitmap bitmap = tileCache.getTextBody().getBitmap(tileId);
                    if (!bitmap.isRecycled()) {
                        canvas.drawBitmap(bitmap, left, top, paint);
                    } else {
                        Log.error("Trying to draw recycled bitmap.");
                    }
                }
                // Advances even past missing tiles so later tiles keep their positions.
                top += tileSize;
            }
            drawHeight = height;
        }

        return drawHeight;
    }

    /**
     * Remove all tiles outside of the viewport as defined by {@code dx} and
     * {@code dy}.
     *
     * @param dx the horizontal scrolling amount
     * @param dy the vertical scrolling amount
     */
    public void releaseOutside(int dx, int dy) {
        // A zero scroll clears every tile but keeps the layout. Otherwise, tiles before the first
        // needed index and after the last are freed, then the cache is trimmed.
        if (dx == 0 && dy == 0) {
            clearTiles(false);
        } else {
            // Example: dx = -120 with tileSize 50 gives index 121/50 = 2, so tiles 0 and 1 are
            // freed.
            int oneTileLeft = tileIndexFor(Math.abs(dx) + 1);

            int maxHeight = height;
            // Example: height 300, dy 100 gives index 200/50 = 4, so tiles from 5 on are freed.
            int oneTileBelow = tileIndexFor(maxHeight - dy);

            for (int i = 0; i < oneTileLeft; i++) {
                recycleTile(i);
            }

            for (int i = oneTileBelow + 1; i < tileCount; i++) {
                recycleTile(i);
            }

            tileCache.getTextBody().trim();
        }
    }

    /**
     * Ensure that all tiles are generated, that are specified by {@code dx},
     * {@code dy}, {@code width} and {@code height}. This method will call
     * the generate methods when the TiledBitmapRenderer is fresh and has not
     * been filled with content.
     *
     * @param dx            the horizontal scrolling amount
     * @param dy            the vertical scrolling amount
     * @param renderer      the {@link TextLayout} to be rendered
     * @param color         the background color
     * @param config        the {@link Bitmap.Config} for the generated bitmap
     * @param destWidth     the width of the full area to be rendered
     * @param destHeight    the height of the full area to be rendered
     */
    public void ensureTiles(int dx, int dy, TextLayout renderer, int color,
                            Bitmap.Config config, int destWidth, int destHeight) {

        // Only the first call after creation or after clearTiles(true) fixes the size, colour and
        // config. Later calls ignore those arguments.
        if (this.renderer == null) {
            generate(renderer, color, config, destWidth, destHeight);
        }

        synchronized (lock) {
            int oneTileLeft = tileIndexFor(Math.abs(dx) + 1);

            int layoutHeight = height;

            int oneTileOutOfBottom = tileIndexFor(layoutHeight - dy);

            // Renders only the missing tiles, from the index of |dx|+1 to the index of height-dy
            // inclusive.
            for (int index = oneTileLeft; index <= oneTileOutOfBottom; index++) {
                if (tileIds[index] == -1) {
                    renderTile(index);
                }
            }
        }

        return;
    }

    /**
     * Marks this renderer as holding an external bitmap; the tiles are then
     * no longer cleared by {@link #clearTiles(boolean)}.
     *
     * @param externalBitmap the external bitmap, must not be null
     */
    public void markExternalBitmap(Bitmap externalBitmap) {
        // The bitmap is not stored; only the flag changes.
        if (externalBitmap == null) {
            throw new IllegalArgumentException("badBitmap cannot be null");
        }

        // From now on clearTiles returns without recycling anything and hasContent is true, until
        // generate() resets the flag.
        hasExternalBitmap = true;
    }

    public void generateAt(TextLayout renderer, int color,
                           Bitmap.Config config, int destWidth, int destHeight, int left,
                           int top) {
        // left and top are passed on as the dx and dy scroll amounts.
        ensureTiles(left, top, renderer, color, config, destWidth, destHeight);
    }

    /**
     * With release set, the id array and layout are dropped too, so the next ensureTiles
     * regenerates from its arguments.
     */
    public void clearTiles(boolean release) {
        if (tileIds != null) {
            synchronized (lock) {
                if (hasExternalBitmap) return;
                for (int i = 0; i < tileCount; i++) {
                    // recycleTile takes the same lock again, which Java allows because monitors
                    // are reentrant.
                    recycleTile(i);
                }

                if (release) {
                    tileIds = null;
                    renderer = null;
                }
            }

            // Reached only when tiles were recycled, since the external-bitmap case returns above.
            tileCache.getTextBody().trim();
        }
    }

    /**
     * Returns if any tiles are present for this TiledBitmapRenderer.
     *
     * @return true if the TiledBitmapRenderer has tiles
     */
    public boolean hasTiles() {
        if (tileIds != null) {
            for (int i = 0; i < tileCount; i++) {
                // True as soon as any slot holds an id.
                if (tileIds[i] > -1) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns true if any tiles are missing, for example due to low memory.
     * @return true if a tile is missing or no tiles exist
     */
    public boolean hasMissingTiles() {
        if (tileIds != null) {
            for (int i = 0; i < tileCount; i++) {
                // Also true when no id array exists at all.
                if (tileIds[i] < 0) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    public boolean hasContent() {
        return hasExternalBitmap || renderer != null;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
