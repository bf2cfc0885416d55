/*
 * Runs a particle field split across sixteen worker threads and draws it with OpenGL ES 2.0. Init
 * sizes the vertex, movement and follow arrays from PMValue.particles, shrinking the count after
 * an OutOfMemoryError, and then gives each MoveThread a contiguous range of particles. Each frame,
 * Move sets every worker's calculating flag and polls until all are cleared, then updates aim
 * points and resolves their collisions. Draw copies vertices or verticesLines into a direct
 * FloatBuffer and issues one draw call per ColorMode colour group. Touch input reaches OnTouch,
 * which binds each touch slot to one of the five aim points.
 */
package briberix.com.pixelengine.pixel;

import android.opengl.GLES20;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import briberix.com.pixelengine.MainRenderer;
import briberix.com.pixelengine.RendererEventHandler;
import briberix.com.pixelengine.general.CircleCollide;
import briberix.com.pixelengine.general.FPS;
import briberix.com.pixelengine.general.Jebug;
import briberix.com.pixelengine.general.Jensor;
import briberix.com.pixelengine.general.Screen;
import briberix.com.pixelengine.menu.GUIMain;
import briberix.com.pixelengine.menu.list.List;
import briberix.com.pixelengine.opengl.GLDraw;
import briberix.com.pixelengine.opengl.drawforms.Image;
import briberix.com.pixelengine.opengl.shaders.ImageShader;
import briberix.com.pixelengine.opengl.shaders.PixelShader;
import briberix.com.pixelengine.pixel.randpos.RandPosMang;

/**
 * Keeps every piece of state static, so the render code, the sixteen MoveThreads and the touch
 * handler all read and write the same arrays and flags; no method here takes a lock.
 */
public final class PixelMang {

    /**
     * Set to frameMillis on each Move in which no aim point is alive, so during a touch it holds
     * the time of the last frame that had none.
     */
    public static long touchingSince;
    /**
     * Five aim point slots, filled with fresh AimPoint objects on every Init; lastAimPointColl
     * takes its size from this length, so this field must stay declared above it for static
     * initialisation order.
     */
    public static AimPoint [] aimPoints = new AimPoint[5];
    /**
     * Sensor gravity written by OnSensor: the raw reading negated, with values inside the dead
     * zone of plus or minus sensorSensetivity set to 0.
     */
    static float gravityX, gravityY;
    /**
     * Copies of the PMValue borders, limited to 0 to 2 by SetCBS and SetBordersToPMV; the double
     * touch check in TouchEventHandler tests against these copies.
     */
    public static float gp_minBorderX, gp_maxBorderX;
    public static float gp_minBorderY, gp_maxBorderY;
    /**
     * Holds two vertices per particle for pixel_shape 1 and four for shapes 2 and 3, at three
     * floats each; Init does not touch it for shape 0, which draws from vertices instead.
     */
    public static float verticesLines[];
    /**
     * vertices holds x, y and z per particle at index i*3; followPos holds two floats per particle
     * at index i*2.
     */
    public static float [] vertices, followPos;
    /**
     * Per-particle x and y velocity at i*2 and i*2+1, kept as doubles; TeleportPixelsToY zeroes
     * both.
     */
    public static double [] movement;
    /**
     * Direct, native-order buffer that GL reads from; Allocate sizes it to one float for each
     * float of the array DrawPixel copies in for the current shape.
     */
    public static FloatBuffer vertexBuffer;
    /**
     * Attribute and uniform locations handed to glVertexAttribPointer and glUniform4f in
     * DrawPixel.
     */
    private static int sPosition, sColor;

    /**
     * Amount by which ChangeBorders moves each Y border per frame while a border change runs.
     */
    public static float cbs_speed;
    public static float cbs_botToY, cbs_topToY;
    /**
     * Direction flags fixed by SetCBS: true moves that border up by cbs_speed per frame, false
     * moves it down.
     */
    private static boolean cbs_b_botUp;
    private static boolean cbs_b_topUp;
    /**
     * True only when the targets are exactly 0 and 2; ChangeBorders then ends the change through
     * SetBordersToPMV.
     */
    private static boolean cbs_endsInSceenSize;
    private static int borderTypeBeforeCBS;
    private static float aimPointX, aimPointY;
    /**
     * Frame count of the last bounce for each aim point pair, written symmetrically at [a][a2] and
     * [a2][a]; a new contact within two frames of it explodes a point instead of bouncing.
     */
    private static int[][]lastAimPointColl = new int[aimPoints.length][aimPoints.length];
    /**
     * Wall-clock time taken at the very start of Move, used as the time stamp of the current
     * frame.
     */
    public static long frameMillis;
    static long drawMillis;
    private static int curAimPointID = 0;
    public static boolean freeze = false;
    public static boolean initNeeded = false;
    /**
     * True only while Init runs, from before the old workers are stopped until the new ones have
     * been started.
     */
    public static boolean isLoading = false;
    public static boolean followShape = false;
    /**
     * Sixteen workers, each owning one contiguous particle range; a null first slot means Init has
     * not started any yet.
     */
    private static MoveThread[]mThr = new MoveThread[16];
    /**
     * Lets TouchEventHandler hide the camera icon while a finger rests on it; Draw draws the
     * camera only while this is true.
     */
    private static boolean drawCamera = true;
    /**
     * Byte size given to the most recent allocateDirect call, or -1 before the first one.
     */
    private static int vbAllocatedSize =-1;


    /**
     * True while an animated Y border change runs; Move then calls ChangeBorders each frame and
     * Draw hides the camera.
     */
    public static boolean cbs_b = false;
    /**
     * Dead zone half width for OnSensor: readings whose absolute value is below it become 0.
     */
    private static float sensorSensetivity = 1.0f;


    /**
     * Clears alive on every worker, then blocks until every worker's running flag reads false.
     * Before the first Init, mThr[0] is null and it returns at once; after Init all sixteen slots
     * are set, which the unguarded loop relies on.
     */
    public static void EndMoveThreads() {
        if(mThr[0]!= null) {
            for(int i = 0; i < mThr.length; i++) {
                mThr[i].alive = false;

            }
            boolean stillRunning;
            do {
                // Reset on each round, so the loop ends only on a pass where all sixteen flags
                // read false; an interrupt just shortens one sleep.
                stillRunning = false;
                for (int i = 0; i < mThr.length; i++) {
                    if (mThr[i].running) {
                        stillRunning = true;
                    }
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }while(stillRunning);
        }
    }

    public static void Init() {

        isLoading = true;
        // Workers are stopped before the arrays they index are replaced below.
        EndMoveThreads();

        for(int i = 0; i < aimPoints.length; i++) {
            aimPoints[i] = new AimPoint();
        }

        PMValue.CheckBuffer();

        // Fraction of particles dropped after each OutOfMemoryError, growing by 0.1 per failure up
        // to 0.5. From 100000 the count becomes 80000, then 56000, then 33600, then 16800, and it
        // halves on each failure after that.
        float overFlowCount=0.2f;
        boolean outOfMemory=true;
        boolean exceptionHappend = false;
        // Every attempt reallocates all arrays and buffers from the current particle count, so a
        // retry never mixes sizes from two different counts.
        while(outOfMemory) {
            try {
                ColorMode.Init();
                vertices = new float[PMValue.particles * 3];

                if(PMValue.pixel_shape==1) {
                    verticesLines = new float[PMValue.particles * 3*2];
                }else if(PMValue.pixel_shape==2 || PMValue.pixel_shape==3) {
                    verticesLines = new float[PMValue.particles * 3*4];
                }

                movement = new double[PMValue.particles * 2];
                followPos = new float[PMValue.particles * 2];
                Tail.Init();
                // Allocate sizes vertexBuffer from PMValue.particles and pixel_shape, so it runs
                // after the arrays for the same count have been created.
                Allocate();

                outOfMemory=false;
            } catch (OutOfMemoryError e) {
                exceptionHappend = true;
                Jebug.Say("OutOfMemory, PMValue.particles: " + PMValue.particles);
                PMValue.particles-=(int)(PMValue.particles*overFlowCount);
                // Guards against a count that is already 0 or negative; a positive count cannot
                // fall below 1 here, because the cut is truncated and is at most half.
                if(PMValue.particles<1) PMValue.particles=10000;
                // Dropping the references makes the failed arrays collectable before the pause and
                // the next attempt.
                vertices = null;
                movement = null;
                followPos = null;
                vertexBuffer = null;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {	}
                overFlowCount+=0.1f;
                if(overFlowCount>0.5f)overFlowCount=0.5f;
                // Muss immer initialisiert werden.
                PMValue.values[PMValue.id_particles] = PMValue.particles;
                PMValue.buffer[PMValue.id_particles] = PMValue.particles;
             }  catch (IllegalArgumentException e) {
                exceptionHappend=true;
                Jebug.Say("IllegalArgumentException ---> Set PMValue.particles to 30k");
                 PMValue.particles=30000;
                // Muss immer initialisiert werden.
                PMValue.values[PMValue.id_particles] = PMValue.particles;
                PMValue.buffer[PMValue.id_particles] = PMValue.particles;
            } catch (NegativeArraySizeException e) {
                PMValue.particles=30000;
                // Muss immer initialisiert werden.
                PMValue.values[PMValue.id_particles] = PMValue.particles;
                PMValue.buffer[PMValue.id_particles] = PMValue.particles;
                exceptionHappend=true;
                Jebug.Say("NegativeArraySizeException ---> Set PMValue.particles to 30k");
            }
        }
        // values[id_particles] and buffer[id_particles] are kept equal to the final particle count, because the thread
        // ranges below are sized from values[id_particles].
        PMValue.values[PMValue.id_particles] = PMValue.particles;
        PMValue.buffer[PMValue.id_particles] = PMValue.particles;


        // The overall value is recomputed only when a fallback has changed the count.
        if(exceptionHappend)
            PMValue.SetParticlesOverall();

        RandPosMang.Init();

        // Particles per worker, truncated: 100000 particles give 6250 each, so workers 0 to 14
        // cover particles 0 to 93750.
        int size = (int)(PMValue.values[PMValue.id_particles]/mThr.length);
        for(int i = 0; i < mThr.length -1; i++) {
            mThr[i] = new MoveThread();
            mThr[i].SetRange(i*size, (i*size)+size);
            mThr[i].Start();
            mThr[i].Init();
        }
        // With 100005 particles, the last worker gets 93750 to 100005, five more than each of the
        // others.
        int lastId = mThr.length -1;
        mThr[lastId] = new MoveThread();
        // The end of the last range is values[id_particles] itself, so no particle is left out by the integer
        // division.
        mThr[lastId].SetRange(lastId*size,(lastId*size)+(int)(PMValue.values[PMValue.id_particles] - (lastId*size) ));
        mThr[lastId].Start();
        mThr[lastId].Init();

        // Info views are refreshed only once the GUI exists, so Init can run before the menu is
        // built.
        if(GUIMain.initHappend) {
            List.UpdateInfo();
            GUIMain.balk_pixel.UpdateInfo();
        }


        // initNeeded and isLoading are cleared only after every worker has been started.
        initNeeded=false;
        isLoading = false;
        Jebug.Say("PixelMang Init success!");
    }


    /**
     * Rebuilds the GL-side buffers for a new surface while keeping the particle arrays; if
     * allocation fails it falls back to a full Init, forcing 30000 particles first for an
     * IllegalArgumentException.
     */
    public static void OnSurfaceCreated() {
        try {
            Tail.InitBuffer();
            Allocate();
        } catch (OutOfMemoryError e) {
            Jebug.Say("PixelMang Set OutOfMemoryError ---> Init()");
            PixelMang.Init();
        } catch (IllegalArgumentException e) {
            Jebug.Say("PixelMang Set IllegalArgumentException ---> Init()");
            Jebug.Say("IllegalArgumentException ---> Set PMValue.particles to 30k");
             PMValue.particles=30000;
            PixelMang.Init();
        }
    }

    /**
     * Logs vertexBuffer's remaining floats before and after rewinding it; as a side effect, the
     * buffer's position is left at 0.
     */
    public static void InitCheckMemory(){
        if(vertexBuffer==null)
            Jebug.Say("vertexBuffer == null");
        else {
            Jebug.Say("vertexBuffer.remaining "+vertexBuffer.remaining());
            vertexBuffer.position(0);
            Jebug.Say("vertexBuffer.remaining " + vertexBuffer.remaining());
        }
    }

    public static void CheckMemory(){
    }

    /**
     * Bytes per particle are vertices per particle times 3 floats times 4 bytes: 12 for shape 0,
     * 24 for shape 1 and 48 otherwise, so 30000 particles in shape 2 need 1440000 bytes. The
     * product is computed in int, so very large counts can wrap around.
     */
    public static void Allocate() throws OutOfMemoryError, IllegalArgumentException{
        int vbNewSize;
        if(PMValue.pixel_shape==0) {
            vbNewSize = PMValue.particles * 3 * 4 ;
        }else if(PMValue.pixel_shape==1) {
            vbNewSize = PMValue.particles * 3 * 2 * 4;
        }else {
            vbNewSize = PMValue.particles * 3 * 4 * 4;
        }

        if(vertexBuffer!=null) {
            vertexBuffer.position(0);
            if(vertexBuffer.remaining() == vbNewSize) {
                return;
            }
        }


        vbAllocatedSize = vbNewSize;
        Jebug.Say("STATUS Allocate " + PMValue.particles + " particles, vbAllocatedSize: " + vbAllocatedSize);
        ByteBuffer vbb = ByteBuffer.allocateDirect(vbNewSize);
        // Native byte order lets GL read the floats as the device stores them.
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
    }

    /**
     * Starts an animated change of the Y borders toward cbs_botToY and cbs_topToY, which callers
     * set beforehand. Each direction is chosen by comparing the target with the current border
     * before clamping; for example, minBorderY 0.2 with cbs_botToY 0 moves the bottom border down.
     */
    public static void SetCBS() {
        cbs_b = true;

        if (PixelMang.cbs_botToY < PMValue.minBorderY)
            cbs_b_botUp=false;
        else
            cbs_b_botUp=true;

        if (PixelMang.cbs_topToY < PMValue.maxBorderY)
            cbs_b_topUp=false;
        else
            cbs_b_topUp=true;

        // Uses exact float equality, so only targets of exactly 0 and 2 count as the full field.
        if(PixelMang.cbs_botToY==0f&&PixelMang.cbs_topToY==2f)
            cbs_endsInSceenSize=true;
        else
            cbs_endsInSceenSize=false;


        // Clamping happens after the directions are chosen, so a border that starts outside 0 to 2
        // begins its move from the clamped value.
        if(PMValue.minBorderX<0) PMValue.minBorderX = 0;
        if(PMValue.maxBorderX>2) PMValue.maxBorderX = 2;
        if(PMValue.minBorderY<0) PMValue.minBorderY = 0;
        if(PMValue.maxBorderY>2) PMValue.maxBorderY = 2;

        gp_minBorderX = PMValue.minBorderX;
        gp_maxBorderX = PMValue.maxBorderX;
        gp_minBorderY = PMValue.minBorderY;
        gp_maxBorderY = PMValue.maxBorderY;

    }

    /**
     * Called by Move once per frame while cbs_b is set; it steps each Y border by cbs_speed toward
     * its target and snaps it onto the target once it reaches or passes it. For example, 0.2 with
     * target 0 and speed 0.05 arrives after about four calls, ending at exactly 0. With cbs_speed
     * 0, a border not already on its target never finishes.
     */
    public static void ChangeBorders() {
        boolean topDone = false;
        boolean botDone = false;


        if (cbs_b_botUp) {
            // Exact equality catches a border that already sits on its target, including one
            // snapped there on an earlier call.
            if (PMValue.minBorderY == cbs_botToY) {
                botDone = true;
            } else {
                PMValue.minBorderY = PMValue.minBorderY + cbs_speed;
                if (PMValue.minBorderY >= cbs_botToY) {
                    PMValue.minBorderY = cbs_botToY;
                    botDone = true;
                }
            }
        } else {
            if (PMValue.minBorderY == cbs_botToY) {
                botDone = true;
            } else {
                PMValue.minBorderY = PMValue.minBorderY - cbs_speed;
                if (PMValue.minBorderY <= cbs_botToY) {
                    PMValue.minBorderY = cbs_botToY;
                    botDone = true;
                }
            }
        }

        if (cbs_b_topUp) {
            if (PMValue.maxBorderY == cbs_topToY) {
                topDone = true;
            } else {
                PMValue.maxBorderY = PMValue.maxBorderY + cbs_speed;
                if (PMValue.maxBorderY >= cbs_topToY) {
                    PMValue.maxBorderY = cbs_topToY;
                    topDone = true;
                }
            }
        } else {
            if (PMValue.maxBorderY == cbs_topToY) {
                topDone = true;
            } else {
                PMValue.maxBorderY = PMValue.maxBorderY - cbs_speed;
                if (PMValue.maxBorderY <= cbs_topToY) {
                    PMValue.maxBorderY = cbs_topToY;
                    topDone = true;
                }
            }
        }

        // A change that ends at the full field hands over to SetBordersToPMV, so the final borders
        // come from values[id_fieldRadius] rather than staying at 0 and 2.
        if(botDone&&topDone&&cbs_endsInSceenSize) {
            SetBordersToPMV();
        }else {
            // Otherwise the in-between values are mirrored into PMValue.buffer and the gp_ copies
            // each frame; no clamping to 0 to 2 happens on this path.
            PMValue.buffer[PMValue.id_minBorderY] = PMValue.minBorderY;
            PMValue.buffer[PMValue.id_maxBorderY] = PMValue.maxBorderY;

            gp_minBorderY = PMValue.minBorderY;
            gp_maxBorderY = PMValue.maxBorderY;
            PMValue.borderDistanceX = PMValue.maxBorderX - PMValue.minBorderX;
            PMValue.borderDistanceY = PMValue.maxBorderY - PMValue.minBorderY;

            // cbs_b is cleared only once both borders have arrived.
            if(botDone&&topDone) {
                cbs_b=false;
            }
        }
    }

    /**
     * values[id_fieldRadius] is the half extent around the centre 1. For example 0.8 gives 0.2 to 1.8. The gp_
     * copies are clamped to 0 to 2 while the PMValue borders keep any overflow, so 1.2 gives -0.2
     * to 2.2 with gp_ values of 0 to 2.
     */
    public static void SetBordersToPMV() {

        PMValue.minBorderX = 1f - PMValue.values[PMValue.id_fieldRadius];
        PMValue.minBorderY  = 1f - PMValue.values[PMValue.id_fieldRadius];

        PMValue.maxBorderX = 1f + PMValue.values[PMValue.id_fieldRadius];
        PMValue.maxBorderY = 1f + PMValue.values[PMValue.id_fieldRadius];

        gp_minBorderX = PMValue.minBorderX;
        gp_maxBorderX = PMValue.maxBorderX;
        gp_minBorderY = PMValue.minBorderY;
        gp_maxBorderY = PMValue.maxBorderY;
        if (gp_minBorderX < 0) gp_minBorderX = 0;
        if (gp_maxBorderX > 2) gp_maxBorderX = 2;
        if (gp_minBorderY < 0) gp_minBorderY = 0;
        if (gp_maxBorderY > 2) gp_maxBorderY = 2;


        // Distances use the unclamped borders, so a radius of 1.2 gives 2.4, wider than the
        // clamped span of 2.
        PMValue.borderDistanceX = PMValue.maxBorderX - PMValue.minBorderX;
        PMValue.borderDistanceY = PMValue.maxBorderY - PMValue.minBorderY;

        // Ends any running border change, including when called from ChangeBorders.
        cbs_b=false;
    }


    /**
     * Kills every aim point, then sets the y coordinate of each of the first PMValue.particles
     * particles to y and zeroes its velocity; x, z and followPos keep their values. The arrays
     * must already be sized by Init for the current count.
     */
    public static void TeleportPixelsToY(float y) {
        for(int a = 0; a < aimPoints.length; a++) {
            if(aimPoints[a].alive) {
                aimPoints[a].alive = false;
            }
        }
        int xPos, yPos;
        int moveX, moveY;
        for(int i = 0; i < PMValue.particles; i++) {

            xPos = (i*3);
            yPos = xPos + 1;
            moveX = i*2;
            moveY = moveX + 1;
            vertices[yPos] = y;
            movement[moveX] = 0d;
            movement[moveY] = 0d;
        }
    }

    /**
     * Copies the shape's vertex array into vertexBuffer and draws it once per colour group, then
     * draws the tail segments from Tail's own buffer the same way. Each group is the run of
     * ColorMode.stepSize[i] particles starting at ColorMode.stepPos[i], drawn with that group's
     * colour and the shared opacity value.
     */
    private static void DrawPixel() {

        try {

        // Writing from position 0 and rewinding afterwards lets GL read the array from its first
        // float.
        vertexBuffer.position(0);
            if(PMValue.pixel_shape==0) {
                vertexBuffer.put(vertices);
            }else {
                vertexBuffer.put(verticesLines);
            }

        vertexBuffer.position(0);


        } catch (BufferOverflowException e) {
            // Thrown when the array holds more floats than the buffer has room for; that frame's
            // particle and tail drawing are then skipped entirely.
            Jebug.Say("=========================================");
            Jebug.Say(" DrawPixel() BufferOverflowException ");
            Jebug.Say("=========================================");
            return;
        }




        GLES20.glEnableVertexAttribArray(sPosition);
        // Three floats per vertex, tightly packed, read starting from vertexBuffer's current
        // position 0.
        GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);


        // Shape 0 draws one point per particle, so particle offsets equal vertex offsets.
        if(PMValue.pixel_shape==0) {
            for(int i = 0; i < PMValue.colorDepth; i++) {
                GLES20.glUniform4f(sColor,
                        ColorMode.colors[i][0], ColorMode.colors[i][1], ColorMode.colors[i][2],PMValue.values[PMValue.id_opacity]);
                GLES20.glDrawArrays(GLES20.GL_POINTS, 	ColorMode.stepPos[i], ColorMode.stepSize[i]);
            }
        }else if(PMValue.pixel_shape==1) {
            for(int i = 0; i < PMValue.colorDepth; i++) {


                GLES20.glUniform4f(sColor,
                        ColorMode.colors[i][0], ColorMode.colors[i][1], ColorMode.colors[i][2],PMValue.values[PMValue.id_opacity]);
                // Two vertices per particle give one line segment each: a group at particle 1000
                // with 500 particles draws vertices 2000 to 2999.
                GLES20.glDrawArrays(GLES20.GL_LINES, 	ColorMode.stepPos[i]*2, ColorMode.stepSize[i]*2);

            }
        }else {
            // Muster
            for(int i = 0; i < PMValue.colorDepth; i++) {
                GLES20.glUniform4f(sColor,
                        ColorMode.colors[i][0], ColorMode.colors[i][1], ColorMode.colors[i][2],PMValue.values[PMValue.id_opacity]);
                // Four vertices per particle give two line segments each: stepPos 1000 with
                // stepSize 500 draws vertices 4000 to 5999.
                GLES20.glDrawArrays(GLES20.GL_LINES, 	ColorMode.stepPos[i]*4, ColorMode.stepSize[i]*4);
            }
        }


        GLES20.glDisableVertexAttribArray(sPosition);


        // Tails are drawn only when Tail.length is non-zero; each particle then owns Tail.length
        // segments of two vertices.
        if(Tail.length!=0) {
            Tail.vertexBuffer.position(0);
            Tail.vertexBuffer.put(Tail.vert);
            Tail.vertexBuffer.position(0);

            GLES20.glEnableVertexAttribArray(sPosition);
            GLES20.glVertexAttribPointer(sPosition, 3, GLES20.GL_FLOAT, false, 0, Tail.vertexBuffer);


            for(int i = 0; i < PMValue.colorDepth; i++) {
                GLES20.glUniform4f(sColor,
                        ColorMode.colors[i][0], ColorMode.colors[i][1], ColorMode.colors[i][2],PMValue.values[PMValue.id_opacity]);
                // Offsets scale by Tail.length*2 vertices per particle: with Tail.length 3, a
                // group starting at particle 10 starts at vertex 60 and spans stepSize*6 vertices.
                GLES20.glDrawArrays(GLES20.GL_LINES, 	ColorMode.stepPos[i]*Tail.length*2, ColorMode.stepSize[i]*Tail.length*2);
            }
            GLES20.glDisableVertexAttribArray(sPosition);
        }


    }


    /**
     * Forces a full Init whenever PMValue.CheckBuffer returns true.
     */
    public static void CheckPMVBuffer() {
        Jebug.Say("CheckPMVBuffer");
        if(PMValue.CheckBuffer() ) {
            PixelMang.Init();
        }
    }

    /**
     * Runs one simulation frame on the caller's thread. It first handles a reinit, the Jensor
     * frame update and any border animation, then the parallel particle step, then aim point
     * updates and collisions, and finally ColorMode.OnFrame.
     */
    public static void Move() {

        frameMillis = System.currentTimeMillis();

        // A true result rebuilds everything, including the workers, before this frame's step.
        if(PMValue.CheckBuffer() ) {
            PixelMang.Init();
        }


        Jensor.OnFrame();

        if(cbs_b) {
            ChangeBorders();
        }

        // allFingersUp stays true unless at least one aim point is alive and not exploding.
        Jensor.allFingersUp=true;
        for(int i = 0; i < aimPoints.length; i++) {
            if(aimPoints[i].alive && !aimPoints[i].exploding) {
                Jensor.allFingersUp=false;
                break;
            }
        }


        // Setting calculating starts one step on every worker; PixelMang never clears this flag
        // itself.
        for(int i = 0; i < mThr.length; i++) {
            mThr[i].calculating = true;
        }

        // RandPosMang is only flagged here; Move does not wait for it.
        if(!RandPosMang.calculating) {
            RandPosMang.calculating = true;
        }


        boolean waitABit = true;
        // Polls every 2 ms and moves on only after every worker has cleared its calculating flag,
        // so the aim point code below runs after each worker's step.
        while(waitABit ) {
            waitABit = false;
            for(int i = 0; i < mThr.length; i++) {
                if(mThr[i].calculating) {
                    waitABit = true;
                    break;
                }
            }
            if(waitABit) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                }
            }
        }



            boolean aimAlive = false;
            for(int a = 0; a < aimPoints.length; a++) {
                if(aimPoints[a].alive) {
                    aimAlive = true;
                }
            }
            // With no aim point alive, touchingSince follows the frame time, and a new shape is
            // requested on every such frame.
            if(aimAlive==false) {
                touchingSince = frameMillis;
                RandPosMang.doNextShape = true;
            }

        // Calc runs on every aim point, and each unordered pair of alive, keepAlive points is
        // tested once, since a2 starts at a+1.
        if(PMValue.gravityPoint) {
            for(int a = 0; a < aimPoints.length; a++) {
                aimPoints[a].Calc();

                if(aimPoints[a].alive) {
                    // This continue moves on to the next a, skipping all of its pairs.
                    if(!aimPoints[a].keepAlive) continue;
                    for(int a2 = a+1; a2 < aimPoints.length; a2++) {
                        if(aimPoints[a2].alive) {
                            if(!aimPoints[a2].keepAlive) continue;
                            float xV = aimPoints[a].x - aimPoints[a2].x;
                            float yV = aimPoints[a].y - aimPoints[a2].y;
                            // Only the x difference is scaled by screenWidthRatio before the
                            // length is taken.
                            xV = xV * Screen.screenWidthRatio;
                            double vecLen = Math.sqrt((xV*xV)+(yV*yV));

                            // The contact threshold is only the first point's apa.dimY, not a sum
                            // of both sizes.
                            if(vecLen < aimPoints[a].apa.dimY) {
                                // Mode 1 explodes both points and mode 0 bounces them with
                                // CircleCollide; any other mode does neither but still updates
                                // lastLastTouchUp below.
                                if(PMValue.gravityPoint_collision==1) {
                                    aimPoints[a].Explode();
                                    aimPoints[a2].Explode();
                                }else if(PMValue.gravityPoint_collision==0 ){
                                    CircleCollide.SetCircleSize(aimPoints[a].apa.dimY, aimPoints[a2].apa.dimY);
                                    CircleCollide.circlePos[0].x = aimPoints[a].x;
                                    CircleCollide.circlePos[0].y = aimPoints[a].y;
                                    CircleCollide.circlePos[1].x = aimPoints[a2].x;
                                    CircleCollide.circlePos[1].y = aimPoints[a2].y;
                                    CircleCollide.circleVec[0].x = aimPoints[a].movingVector.x;
                                    CircleCollide.circleVec[0].y = aimPoints[a].movingVector.y;
                                    CircleCollide.circleVec[1].x = aimPoints[a2].movingVector.x;
                                    CircleCollide.circleVec[1].y = aimPoints[a2].movingVector.y;
                                    if(CircleCollide.Go()) {
                                        // A second contact fewer than two frames after the pair's
                                        // last bounce, such as frame 501 after a bounce at frame
                                        // 500, explodes the slower point instead of bouncing
                                        // again; with equal speeds, aimPoints[a] explodes.
                                        if( (FPS.frameCount - lastAimPointColl[a][a2])< 2) {
                                            if(aimPoints[a].movingVector.getVecLength() > aimPoints[a2].movingVector.getVecLength()) {
                                                aimPoints[a2].Explode();
                                            }else {
                                                aimPoints[a].Explode();
                                            }
                                        }else if(CircleCollide.error == false) {
                                            aimPoints[a].movingVector.x = CircleCollide.circleVec[0].x;
                                            aimPoints[a].movingVector.y = CircleCollide.circleVec[0].y;
                                            aimPoints[a2].movingVector.x = CircleCollide.circleVec[1].x;
                                            aimPoints[a2].movingVector.y = CircleCollide.circleVec[1].y;
                                            aimPoints[a].x = CircleCollide.circlePos[0].x;
                                            aimPoints[a].y = CircleCollide.circlePos[0].y;
                                            aimPoints[a2].x = CircleCollide.circlePos[1].x;
                                            aimPoints[a2].y = CircleCollide.circlePos[1].y;
                                            lastAimPointColl[a][a2] = FPS.frameCount;
                                            lastAimPointColl[a2][a] = FPS.frameCount;
                                        }else {
                                            // A solver error is handled like a repeat contact: the
                                            // slower point explodes.
                                            if(aimPoints[a].movingVector.getVecLength() > aimPoints[a2].movingVector.getVecLength()) {
                                                aimPoints[a2].Explode();
                                            }else {
                                                aimPoints[a].Explode();
                                            }
                                        }
                                    }

                                }
                                // Every pair within range stamps lastLastTouchUp, whatever the
                                // collision mode.
                                Jensor.lastLastTouchUp = System.currentTimeMillis();
                            }
                        }
                    }
                }
            }
        }
        // Runs at the end of every Move, even when gravityPoint is off.
        ColorMode.OnFrame();





    }

    /**
     * Draws particles with PixelShader, then switches to ImageShader with TexturePixel bound for
     * the aim points, the camera icon and the images.
     */
    public static void Draw() {

        GLDraw.Use(PixelShader.id);

        DrawPixel();

        GLDraw.Use(ImageShader.id);
        GLDraw.BindImage(TexturePixel.id);

        // Aim points are drawn only in gravityPoint mode, the same mode in which Move updates
        // them.
        if(PMValue.gravityPoint) {
            for(int a = 0; a < aimPoints.length; a++) {
                aimPoints[a].Draw();
            }
        }

        // The camera icon appears only outside wallpaper mode, while not touched, with no
        // screenshot pending, when screenshots are enabled but not automatic, after the GUI has
        // started, and while no border change runs.
        if(RendererEventHandler.wallPaperActive==false && drawCamera && MainRenderer.doScreenshot==false && PMValue.enableScreenshots==true && PMValue.alwaysScreenshots==false && GUIMain.started && !cbs_b) {
            Camera.Draw();
        }

        Image.DrawAll();
    }



  /**
   * Negates both axes and zeroes any value strictly inside the dead zone: with sensitivity 1.0, xF
   * 0.6 gives 0 while xF -2.5 gives 2.5, and exactly plus or minus 1 is kept.
   */
  public static void OnSensor(float xF, float yF) {
        gravityX = xF*-1f;
        gravityY = yF*-1f;

        if(gravityX < sensorSensetivity && gravityX > -sensorSensetivity) {
            gravityX = 0;
        }
        if(gravityY < sensorSensetivity && gravityY > -sensorSensetivity) {
            gravityY = 0;
        }

    }

    public static void OnTouch() {
        TouchEventHandler.OnMultiTouch();
    }




    /**
     * Maps each active or just-lifted Jensor touch slot to an aim point, reusing a bound one,
     * grabbing a nearby one or creating one, then moves it to the touch or handles the camera
     * icon.
     */
    static class TouchEventHandler {

        static long currentMillis, doubleTouchTime, longestCreationTime, firstTouchTime;
        static int firstTouchMaxTime=1000;
        static float touchX, touchY, lasTouchX, lasTouchY;
        /**
         * Half width of the square pick box around an alive aim point, in touch position units.
         */
        static final float touchSelectAimRange=0.1f;
        /**
         * Values persist between calls; newAimID starts at 0.
         */
        static int newAimID, lastAimID = -1;
        static boolean useExistingAimPoint = false;
        static boolean cameraTouched = false;

        public static void OnMultiTouch() {

            // The camera is reset to visible on every call, so it stays hidden only while a touch
            // keeps landing on it.
            if(RendererEventHandler.wallPaperActive==false && PMValue.enableScreenshots==true) {
                drawCamera = true;
            }


            for(int t = 0; t < Jensor.touchPoints.length; t++) {
                if(Jensor.touchActive[t] || Jensor.touchUp[t]) {
                    aimPointX = Jensor.touchPoints[t].x;
                    aimPointY = Jensor.touchPoints[t].y;
                    curAimPointID = -1;
                    // There is no break, so if several alive points carry this touch ID, the last
                    // one wins.
                    for(int a = 0; a < aimPoints.length; a++) {
                        if(aimPoints[a].touchPointID == t ) {
                            if(aimPoints[a].alive ) {
                                curAimPointID = a;
                            }
                        }
                    }

                    if(curAimPointID<0) {
                        // Pick up an alive aim point close to the touch position
                        for(int a = 0; a < aimPoints.length; a++) {
                            if(a!=curAimPointID) {
                                if(aimPoints[a].alive) {
                                    // Strict box test: an aim point at (0.5, 0.5) is picked by a
                                    // touch at (0.58, 0.45) but not by one at (0.61, 0.5).
                                    if(aimPoints[a].x + touchSelectAimRange > aimPointX &&
                                            aimPoints[a].x - touchSelectAimRange < aimPointX &&
                                            aimPoints[a].y + touchSelectAimRange > aimPointY &&
                                            aimPoints[a].y - touchSelectAimRange < aimPointY
                                            ) {
                                        curAimPointID = a;
                                        // A grabbed point is rebound to this touch and stops
                                        // moving.
                                        aimPoints[curAimPointID].touchPointID = t;
                                        aimPoints[curAimPointID].movingVector.x = 0;
                                        aimPoints[curAimPointID].movingVector.y = 0;
                                        break;
                                    }

                                }
                            }
                        }

                        // Otherwise reuse a dead aim point, or the one with the largest creation time
                        if(curAimPointID<0 && !Camera.IsTouched(Jensor.touchPoints[t])) {
                            longestCreationTime = -1;
                            // The first dead slot is taken; only when all five are alive is the
                            // one with the largest creationTime reused.
                            for(int a = 0; a < aimPoints.length; a++) {
                                if(aimPoints[a].alive == false) {
                                    newAimID = a;
                                    break;
                                }else {
                                    if(aimPoints[a].creationTime > longestCreationTime) {
                                        longestCreationTime = aimPoints[a].creationTime;
                                        newAimID = a;
                                    }
                                }
                            }
                            curAimPointID = newAimID;
                            aimPoints[curAimPointID].x = aimPointX;
                            aimPoints[curAimPointID].y = aimPointY;
                            aimPoints[curAimPointID].Create();
                            aimPoints[curAimPointID].touchPointID =t;
                        }
                        // ResetSTM runs on every point chosen in this branch, whether grabbed or
                        // newly created.
                        if(curAimPointID>=0) {
                            aimPoints[curAimPointID].ResetSTM();
                        }

                    }


                    // A finger on the camera hides it; lifting the finger there requests a
                    // screenshot and shows the camera again.
                    if(Camera.IsTouched(Jensor.touchPoints[t])) {
                        drawCamera = false;

                        if(Jensor.touchUp[t]) {
                            MainRenderer.doScreenshot = true;
                            drawCamera=true;
                        }
                    }else {
                        // Otherwise the aim point follows the touch position on every call.
                        aimPoints[curAimPointID].x = aimPointX;
                        aimPoints[curAimPointID].y = aimPointY;
                        aimPoints[curAimPointID].MoveAnimation();
                    }




                    // touchUp is cleared after handling, so a lifted touch is processed by exactly
                    // one call.
                    if(Jensor.touchUp[t]) {
                        if(curAimPointID>=0)
                            aimPoints[curAimPointID].TouchUp(Jensor.quickTouch[t] );
                        Jensor.touchUp[t] = false;

                        if(!Jensor.doubleTouch[t]) {
                        }else {
                            // A double touch acts only strictly inside the gp_ borders.
                            if(aimPointX > gp_minBorderX && aimPointX < gp_maxBorderX && aimPointY > gp_minBorderY && aimPointY < gp_maxBorderY) {
                                if(curAimPointID>=0)
                                    aimPoints[curAimPointID].OnDoubleTouch();
                            }
                        }
                    }
                }
            }

        }
    }


}
