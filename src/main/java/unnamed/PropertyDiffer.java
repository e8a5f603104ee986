package unnamed;

import java.util.ArrayList;

public class PropertyDiffer
{
  /**
   * Emits one field per property that differs between pre and post. Values always come from pre.
   * Field order follows the order of the checks, so reordering them changes the output bytes.
   */
  public static byte[] diff(bqd pre, bqd post)
  {
    // Sums the byte counts returned by appendField so joinBuffers can size the result.
    int length = 0;
    ArrayList output = new ArrayList();
    if (pre.H() != post.H()) {
      // Booleans are written as 1 or 0.
      length += ChunkWriter.appendField((short) 2048, pre.H() ? 1 : 0, null, output);
    }
    if (pre.N() != post.N()) {
      length += ChunkWriter.appendField((short) 2049, pre.N() ? 1 : 0, null, output);
    }
    if (pre.J() != post.J()) {
      length += ChunkWriter.appendField((short) 2050, pre.J() ? 1 : 0, null, output);
    }
    // Triggered by a change in either O or p, so a change in O alone also emits p.
    if ((pre.O() != post.O()) || (pre.p() != post.p())) {
      length += ChunkWriter.appendField((short) 27139, pre.p(), null, output);
    }
    if (pre.r() != post.r()) {
      length += ChunkWriter.appendField((short) 18436, pre.r(), null, output);
    }
    if (!pre.s().equals(post.s()))
    {
      // The color is serialized to 4 bytes and read back so that appendField receives it as one
      // int.
      byte[] colorBuf = new byte[4];
      Color32 preColor = pre.s();
      preColor.serialize(colorBuf, 0);
      int colorValue = ByteUtils.readInt(colorBuf);
      length += ChunkWriter.appendField((short) 26629, colorValue, null, output);
    }
    if (pre.S() != post.S()) {
      length += ChunkWriter.appendField((short) 2054, pre.S() ? 1 : 0, null, output);
    }
    // This field does not compare against post. It is written whenever pre.O() is true and v is
    // nonzero, with v and w packed as two shorts in a 4-byte payload.
    if ((pre.O()) && (pre.v() != 0))
    {
      byte[] fes = new byte[4];
      ByteUtils.writeShort(fes, 0, (short)pre.v());
      ByteUtils.writeShort(fes, 2, (short)pre.w());
      length += ChunkWriter.appendField((short) 27145, 0, fes, output);
    }
    if (pre.T() != post.T()) {
      length += ChunkWriter.appendField((short) 2058, pre.T() ? 1 : 0, null, output);
    }
    if (pre.X() != post.X()) {
      length += ChunkWriter.appendField((short) 10764, pre.X(), null, output);
    }
    if (pre.q() != post.q()) {
      length += ChunkWriter.appendField((short) 26638, pre.q(), null, output);
    }
    if (pre.u() != post.u()) {
      length += ChunkWriter.appendField((short) 18992, pre.u(), null, output);
    }
    if (pre.F() != post.F()) {
      length += ChunkWriter.appendField((short) 2101, pre.F() ? 1 : 0, null, output);
    }
    if (pre.E() != post.E()) {
      length += ChunkWriter.appendField((short) 2138, pre.E() ? 1 : 0, null, output);
    }
    if (pre.G() != post.G()) {
      length += ChunkWriter.appendField((short) 2102, pre.G() ? 1 : 0, null, output);
    }
    if (pre.P() != post.P()) {
      length += ChunkWriter.appendField((short) 2103, pre.P() ? 1 : 0, null, output);
    }
    if (pre.I() != post.I()) {
      length += ChunkWriter.appendField((short) 2104, pre.I() ? 1 : 0, null, output);
    }
    if (pre.R() != post.R()) {
      length += ChunkWriter.appendField((short) 2105, pre.R() ? 1 : 0, null, output);
    }
    if (pre.K() != post.K()) {
      length += ChunkWriter.appendField((short) 2106, pre.K() ? 1 : 0, null, output);
    }
    if (pre.L() != post.L()) {
      length += ChunkWriter.appendField((short) 2107, pre.L() ? 1 : 0, null, output);
    }
    if (pre.M() != post.M()) {
      length += ChunkWriter.appendField((short) 2108, pre.M() ? 1 : 0, null, output);
    }
    if (pre.m() != post.m()) {
      length += ChunkWriter.appendField((short) 10814, pre.m(), null, output);
    }
    if (pre.k() != post.k()) {
      length += ChunkWriter.appendField((short) -30656, pre.k(), null, output);
    }
    if (pre.n() != post.n()) {
      length += ChunkWriter.appendField((short) 10818, pre.n(), null, output);
    }
    if (pre.i() != post.i()) {
      length += ChunkWriter.appendField((short) 19011, pre.i(), null, output);
    }
    if (pre.o() != post.o()) {
      length += ChunkWriter.appendField((short) 18501, pre.o(), null, output);
    }
    if (pre.y() != post.y()) {
      length += ChunkWriter.appendField((short) 18507, pre.y(), null, output);
    }
    if (pre.x() != post.x()) {
      length += ChunkWriter.appendField((short) 18510, pre.x(), null, output);
    }
    // Also written whenever pre.e() is false, even when a matches. The next three fields pair b/f,
    // d/h and c/g the same way.
    if ((pre.a() != post.a()) || (!pre.e())) {
      length += ChunkWriter.appendField((short) 19023, pre.a(), null, output);
    }
    if ((pre.b() != post.b()) || (!pre.f())) {
      length += ChunkWriter.appendField((short) 19024, pre.b(), null, output);
    }
    if ((pre.d() != post.d()) || (!pre.h())) {
      length += ChunkWriter.appendField((short) 19025, pre.d(), null, output);
    }
    if ((pre.c() != post.c()) || (!pre.g())) {
      length += ChunkWriter.appendField((short) 19038, pre.c(), null, output);
    }
    if (pre.j() != post.j()) {
      length += ChunkWriter.appendField((short) 19041, pre.j(), null, output);
    }
    if (pre.W() != post.W()) {
      length += ChunkWriter.appendField((short) 10835, pre.W() ? 1 : 0, null, output);
    }
    if (pre.V() != post.V()) {
      length += ChunkWriter.appendField((short) 2132, pre.V() ? 1 : 0, null, output);
    }
    if (pre.O() != post.O()) {
      length += ChunkWriter.appendField((short) 2133, pre.O() ? 1 : 0, null, output);
    }
    if (pre.Q() != post.Q()) {
      length += ChunkWriter.appendField((short) 2134, pre.Q() ? 1 : 0, null, output);
    }
    if (pre.U() != post.U()) {
      length += ChunkWriter.appendField((short) 2136, pre.U() ? 1 : 0, null, output);
    }
    if (pre.A() != post.A()) {
      length += ChunkWriter.appendField((short) 10329, pre.A(), null, output);
    }
    // Written whenever at is not -1, regardless of post.
    if (pre.at() != -1) {
      length += ChunkWriter.appendField((short) 26736, pre.at(), null, output);
    }
    // A null D, or one without a value, is skipped. Otherwise D is written only when it differs.
    if ((pre.D() != null) && (pre.D().hasValue()) && (!pre.D().equals(post.D()))) {
      length += ChunkWriter.appendField((short) 18534, pre.D().toInt(), null, output);
    }
    return ChunkWriter.joinBuffers(output, length);
  }
}
