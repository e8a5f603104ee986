package unnamed;

/**
 * Maps a numeric shape type to a new shape object. The class for each type carries the same
 * number, so type 42 builds ShapeType42.
 */
public final class ShapeFactory2 {
    /**
     * Returns a fresh instance on every call, or null for a type that has no case. Callers must
     * check for null before using the result.
     */
    public static AbstractShape createShape(int shapeType) {
        // The supported types are not contiguous. There is no case for 0, 14, 17, 18, 20, 24 to
        // 40, 75, 100, 129, 136 to 175, 201, 205, anything above 209, or negative values. All of
        // these fall through to null.
        switch (shapeType) {
            case 1:
                return new ShapeType1();
            case 2:
                return new ShapeType2();
            case 3:
                return new ShapeType3();
            case 4:
                return new ShapeType4();
            case 5:
                return new ShapeType5();
            case 6:
                return new ShapeType6();
            case 7:
                return new ShapeType7();
            case 8:
                return new ShapeType8();
            case 9:
                return new ShapeType9();
            case 10:
                return new ShapeType10();
            case 11:
                return new ShapeType11();
            case 12:
                return new ShapeType12();
            case 13:
                return new ShapeType13();
            // Type 14 has no case, so it returns null.
            case 15:
                return new ShapeType15();
            case 16:
                return new ShapeType16();
            // Types 17, 18 and 20 have no case and return null.
            case 19:
                return new ShapeType19();
            case 21:
                return new ShapeType21();
            case 22:
                return new ShapeType22();
            case 23:
                return new ShapeType23();
            // Types 24 to 40 have no case and return null.
            case 41:
                return new ShapeType41();
            case 42:
                return new ShapeType42();
            case 43:
                return new ShapeType43();
            case 44:
                return new ShapeType44();
            case 45:
                return new ShapeType45();
            case 46:
                return new ShapeType46();
            case 47:
                return new ShapeType47();
            case 48:
                return new ShapeType48();
            case 49:
                return new ShapeType49();
            case 50:
                return new ShapeType50();
            case 51:
                return new ShapeType51();
            case 52:
                return new ShapeType52();
            case 53:
                return new ShapeType53();
            case 54:
                return new ShapeType54();
            case 55:
                return new ShapeType55();
            case 56:
                return new ShapeType56();
            case 57:
                return new ShapeType57();
            case 58:
                return new ShapeType58();
            case 59:
                return new ShapeType59();
            case 60:
                return new ShapeType60();
            case 61:
                return new ShapeType61();
            case 62:
                return new ShapeType62();
            case 63:
                return new ShapeType63();
            case 64:
                return new ShapeType64();
            case 65:
                return new ShapeType65();
            case 66:
                return new ShapeType66();
            case 67:
                return new ShapeType67();
            case 68:
                return new ShapeType68();
            case 69:
                return new ShapeType69();
            case 70:
                return new ShapeType70();
            case 71:
                return new ShapeType71();
            case 72:
                return new ShapeType72();
            case 73:
                return new ShapeType73();
            case 74:
                return new ShapeType74();
            // Type 75 has no case and returns null.
            case 76:
                return new ShapeType76();
            case 77:
                return new ShapeType77();
            case 78:
                return new ShapeType78();
            case 79:
                return new ShapeType79();
            case 80:
                return new ShapeType80();
            case 81:
                return new ShapeType81();
            case 82:
                return new ShapeType82();
            case 83:
                return new ShapeType83();
            case 84:
                return new ShapeType84();
            case 85:
                return new ShapeType85();
            case 86:
                return new ShapeType86();
            case 87:
                return new ShapeType87();
            case 88:
                return new ShapeType88();
            case 89:
                return new ShapeType89();
            case 90:
                return new ShapeType90();
            case 91:
                return new ShapeType91();
            case 92:
                return new ShapeType92();
            case 93:
                return new ShapeType93();
            case 94:
                return new ShapeType94();
            case 95:
                return new ShapeType95();
            case 96:
                return new ShapeType96();
            case 97:
                return new ShapeType97();
            case 98:
                return new ShapeType98();
            case 99:
                return new ShapeType99();
            // Type 100 has no case and returns null.
            case 101:
                return new ShapeType101();
            case 102:
                return new ShapeType102();
            case 103:
                return new ShapeType103();
            case 104:
                return new ShapeType104();
            case 105:
                return new ShapeType105();
            case 106:
                return new ShapeType106();
            case 107:
                return new ShapeType107();
            case 108:
                return new ShapeType108();
            case 109:
                return new ShapeType109();
            case 110:
                return new ShapeType110();
            case 111:
                return new ShapeType111();
            case 112:
                return new ShapeType112();
            case 113:
                return new ShapeType113();
            case 114:
                return new ShapeType114();
            case 115:
                return new ShapeType115();
            case 116:
                return new ShapeType116();
            case 117:
                return new ShapeType117();
            case 118:
                return new ShapeType118();
            case 119:
                return new ShapeType119();
            case 120:
                return new ShapeType120();
            case 121:
                return new ShapeType121();
            case 122:
                return new ShapeType122();
            case 123:
                return new ShapeType123();
            case 124:
                return new ShapeType124();
            case 125:
                return new ShapeType125();
            case 126:
                return new ShapeType126();
            case 127:
                return new ShapeType127();
            case 128:
                return new ShapeType128();
            // Type 129 has no case and returns null.
            case 130:
                return new ShapeType130();
            case 131:
                return new ShapeType131();
            case 132:
                return new ShapeType132();
            case 133:
                return new ShapeType133();
            case 134:
                return new ShapeType134();
            case 135:
                return new ShapeType135();
            // Types 136 to 175 have no case and return null.
            case 176:
                return new ShapeType176();
            case 177:
                return new ShapeType177();
            case 178:
                return new ShapeType178();
            case 179:
                return new ShapeType179();
            case 180:
                return new ShapeType180();
            case 181:
                return new ShapeType181();
            case 182:
                return new ShapeType182();
            case 183:
                return new ShapeType183();
            case 184:
                return new ShapeType184();
            case 185:
                return new ShapeType185();
            case 186:
                return new ShapeType186();
            case 187:
                return new ShapeType187();
            case 188:
                return new ShapeType188();
            case 189:
                return new ShapeType189();
            case 190:
                return new ShapeType190();
            case 191:
                return new ShapeType191();
            case 192:
                return new ShapeType192();
            case 193:
                return new ShapeType193();
            case 194:
                return new ShapeType194();
            case 195:
                return new ShapeType195();
            case 196:
                return new ShapeType196();
            case 197:
                return new ShapeType197();
            case 198:
                return new ShapeType198();
            case 199:
                return new ShapeType199();
            case 200:
                return new ShapeType200();
            // Types 201 and 205 have no case and return null.
            case 202:
                return new ShapeType202();
            case 203:
                return new ShapeType203();
            case 204:
                return new ShapeType204();
            case 206:
                return new ShapeType206();
            case 207:
                return new ShapeType207();
            case 208:
                return new ShapeType208();
            case 209:
                return new ShapeType209();
            // Any number not listed above, including out-of-range and negative values, yields null
            // here rather than an exception.
            default:
                return null;
        }
    }
}
