/*
 * Small float geometry helpers in 2D: mutable point and vector holders, plus static routines for
 * perpendicular feet, box and polygon containment, distance, rotation, segment crossing, direction
 * angle and power-of-two rounding. The routines that produce a point return a new MPoint and leave
 * their inputs untouched.
 */
package com.jalnoza.doodlehopper;

public class Matic {
    public static class MPoint {
        public float x;
        public float y;

        public MPoint(float xM, float yM) {
            x = xM;
            y = yM;
        }

        public void setPoint(float xM, float yM) {
            x = xM;
            y = yM;
        }
    }

    public static class MPoint3 {
        public float x;
        public float y;
        public float z;

        public MPoint3(float xM, float yM, float zM) {
            x = xM;
            y = yM;
            z = zM;
        }

        public void setXYZ(float xM, float yM, float zM) {
            x = xM;
            y = yM;
            z = zM;
        }
    }

    public static class MPointInt {
        public int i;
        public int j;

        public MPointInt(int iM, int jM) {
            i = iM;
            j = jM;
        }

        public void setPoint(int iM, int jM) {
            i = iM;
            j = jM;
        }
    }

    /**
     * Keeps only the displacement from the first point to the second; the points themselves are
     * not stored.
     */
    public static class MVector {
        public float dx;
        public float dy;

        public MVector(float xM1, float yM1, float xM2, float yM2) {
            dx = xM2 - xM1;
            dy = yM2 - yM1;
        }
    }

    /**
     * Builds F as C plus AB turned a quarter turn, so line CF is perpendicular to AB, then solves
     * for k2, the parameter where CF meets line AB. D is the foot of the perpendicular from C.
     * Example: A(0,0), B(2,0), C(1,3) give F(1,5), k2 = -6/4 = -1.5 and D(1,0). If A equals B,
     * both numerator and denominator are zero and D comes out as NaN.
     */
    public static MPoint perpendicular(MPoint A, MPoint B, MPoint C) {
        MPoint F = new MPoint(0, 0);
        F.x = C.x - (B.y - A.y);
        F.y = C.y + (B.x - A.x);
        double k2 = ((C.x - A.x) * (B.y - A.y) - (B.x - A.x) * (C.y - A.y)) / ((B.x - A.x) * (F.y - C.y) - (F.x - C.x) * (B.y - A.y));
        MPoint D = new MPoint(0, 0);
        D.x = (float) ((F.x - C.x) * k2 + C.x);
        D.y = (float) ((F.y - C.y) * k2 + C.y);
        return D;
    }

    /**
     * True when C lies in the axis-aligned box with A and B as opposite corners, in either order,
     * with edges included.
     */
    public static boolean pointZone(MPoint C, MPoint A, MPoint B) {
        return ((C.x >= A.x && C.x <= B.x) || (C.x <= A.x && C.x >= B.x)) &&
                ((C.y >= A.y && C.y <= B.y) || (C.y <= A.y && C.y >= B.y));
    }

    public static float length(MPoint A, MPoint B) {
        return (float) Math.sqrt((A.x - B.x) * (A.x - B.x) + (A.y - B.y) * (A.y - B.y));
    }

    public static float length(float x1, float y1, float x2, float y2) {
        MPoint A = new MPoint(x1, y1);
        MPoint B = new MPoint(x2, y2);
        return length(A, B);
    }

    /**
     * Rotates about the origin by angle radians; with this sign pattern (1,0) rotated by π/2
     * becomes (0,-1).
     */
    public static MPoint rotate(MPoint A, float angle) {
        MPoint D = new MPoint(0, 0);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        D.x = (A.x * cos + A.y * sin);
        D.y = (-A.x * sin + A.y * cos);
        return D;
    }

    public static MPoint rotate(float x, float y, float angle) {
        MPoint D = new MPoint(x, y);
        return rotate(D, angle);
    }

    /**
     * ch1/zn is the crossing parameter along A1B1 and ch2/zn along A2B2; both must lie in [0,1],
     * so touching endpoints count. Parallel or collinear segments give zn == 0 and return false
     * even when they overlap.
     */
    public static boolean linesCross(MPoint A1, MPoint B1, MPoint A2, MPoint B2) {
        float zn = (B2.y - A2.y) * (B1.x - A1.x) - (B2.x - A2.x) * (B1.y - A1.y);
        float ch1 = (B2.x - A2.x) * (A1.y - A2.y) - (B2.y - A2.y) * (A1.x - A2.x);
        float ch2 = (B1.x - A1.x) * (A1.y - A2.y) - (B1.y - A1.y) * (A1.x - A2.x);
        return (zn != 0 && ch1 / zn <= 1 && ch1 / zn >= 0 && ch2 / zn <= 1 && ch2 / zn >= 0);
    }

    /**
     * Ray casting: counts polygon edges crossed by a ray going right from A. The half-open y test
     * skips horizontal edges, which also keeps the division from being by zero. An empty array
     * returns false. Example: square (0,0),(2,0),(2,2),(0,2) with A(1,1) crosses only the x=2
     * edge, so one toggle gives true.
     */
    public static boolean pointInPoly(MPoint[] P, MPoint A) {
        int i, j;
        boolean c = false;
        int N_POINT = P.length;
        for (i = 0, j = N_POINT - 1; i < N_POINT; j = i++) {
            if (((P[i].y <= A.y && A.y < P[j].y) || (P[j].y <= A.y && A.y < P[i].y))
                    && (A.x < (P[j].x - P[i].x) * (A.y - P[i].y) / (P[j].y - P[i].y) + P[i].x))
                c = !c;
        }
        return c;
    }

    public static boolean pointInPoly(MPoint[] P, float x, float y) {
        MPoint A = new MPoint(x, y);
        return pointInPoly(P, A);
    }

    /**
     * Same algorithm with the point first, so vertices can be listed inline.
     */
    public static boolean pointInPoly(MPoint A, MPoint... P) {
        int i, j;
        boolean c = false;
        int N_POINT = P.length;
        for (i = 0, j = N_POINT - 1; i < N_POINT; j = i++) {
            if (((P[i].y <= A.y && A.y < P[j].y) || (P[j].y <= A.y && A.y < P[i].y))
                    && (A.x < (P[j].x - P[i].x) * (A.y - P[i].y) / (P[j].y - P[i].y) + P[i].x))
                c = !c;
        }
        return c;
    }

    /**
     * Angle from the positive x axis to the vector (x1,y1)→(x2,y2), between 0 and 2π. E2 is the
     * fixed direction (100,0), and the cross-product test reduces to -100·dy, so any vector with
     * positive dy is reflected to 2π minus the angle. Example: (0,0)→(0,1) gives 3π/2 and
     * (0,0)→(0,-1) gives π/2; a zero vector returns 0.
     */
    public static float angleVector(float x1, float y1, float x2, float y2) {
        MVector E1 = new MVector(x1, y1, x2, y2);
        MVector E2 = new MVector(x1, y1, 100 + x1, y1);
        float angle;
        if (E1.dx == 0 && E1.dy == 0)
            angle = 0;
        else {
            angle = (float) Math.acos((E1.dx * E2.dx + E1.dy * E2.dy) / (Math.sqrt(E1.dx * E1.dx + E1.dy * E1.dy) * Math.sqrt(E2.dx * E2.dx + E2.dy * E2.dy)));
            if ((E1.dx * E2.dy - E2.dx * E1.dy) < 0)
                angle = (float) (2 * Math.PI - angle);
        }
        return angle;
    }

    /**
     * Smallest power of two not below d, starting from 2: d=5 gives 8, d=8 gives 8, and any d up
     * to 2 gives 2.
     */
    public static int pow2(int d) {
        int power = 2;
        while (power < d) power *= 2;
        return power;
    }
}
