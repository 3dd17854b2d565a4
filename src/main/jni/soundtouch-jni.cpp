// JNI glue for com.mibeza.soundplayer.SoundTouch over the system libSoundTouch (float samples).
// Samples cross the boundary as 16-bit little-endian PCM bytes. Every Java native is static
// synchronized, so the table below is only touched under the SoundTouch class lock.
#include <jni.h>
#include <SoundTouch.h>
#include <map>
#include <vector>

using soundtouch::SoundTouch;

/** Native processors by the id the Java caller passes. */
static std::map<int, SoundTouch> table;

/** The processor for an id, or null if setup was never called for it. */
static SoundTouch *find(jint id) {
    std::map<int, SoundTouch>::iterator it = table.find(id);
    return it == table.end() ? nullptr : &it->second;
}

extern "C" {

JNIEXPORT void JNICALL Java_com_mibeza_soundplayer_SoundTouch_setup(JNIEnv *, jclass, jint source,
        jint sr, jint ch, jint, jfloat tempo, jfloat pitchSemi) {
    SoundTouch &st = table[source];
    st.clear();
    st.setSampleRate(sr);
    st.setChannels(ch);
    st.setTempo(tempo);
    st.setPitchSemiTones(pitchSemi);
}

JNIEXPORT jlong JNICALL Java_com_mibeza_soundplayer_SoundTouch_getOutputBufferSize(JNIEnv *, jclass, jint source) {
    SoundTouch *st = find(source);
    return st ? (jlong) st->numSamples() * st->numChannels() * 2 : 0;
}

JNIEXPORT void JNICALL Java_com_mibeza_soundplayer_SoundTouch_setTempo(JNIEnv *, jclass, jint source, jfloat tempo) {
    if (SoundTouch *st = find(source)) st->setTempo(tempo);
}

JNIEXPORT void JNICALL Java_com_mibeza_soundplayer_SoundTouch_setPitchSemi(JNIEnv *, jclass, jint source, jfloat pitch) {
    if (SoundTouch *st = find(source)) st->setPitchSemiTones(pitch);
}

JNIEXPORT void JNICALL Java_com_mibeza_soundplayer_SoundTouch_putBytes(JNIEnv *env, jclass, jint source,
        jbyteArray samples, jint numBytes) {
    SoundTouch *st = find(source);
    if (!st || numBytes <= 0) return;
    std::vector<unsigned char> in(numBytes);
    env->GetByteArrayRegion(samples, 0, numBytes, (jbyte *) in.data());
    std::vector<float> buf(numBytes / 2);
    for (size_t i = 0; i < buf.size(); i++) {
        buf[i] = (short) (in[2 * i] | (in[2 * i + 1] << 8)) / 32768.0f;
    }
    st->putSamples(buf.data(), buf.size() / st->numChannels());
}

JNIEXPORT void JNICALL Java_com_mibeza_soundplayer_SoundTouch_finish(JNIEnv *, jclass, jint source, jint) {
    if (SoundTouch *st = find(source)) st->flush();
}

JNIEXPORT jint JNICALL Java_com_mibeza_soundplayer_SoundTouch_getBytes(JNIEnv *env, jclass, jint source,
        jbyteArray output, jint numBytes) {
    SoundTouch *st = find(source);
    if (!st || numBytes <= 0) return 0;
    int ch = st->numChannels();
    std::vector<float> buf(numBytes / 2 / ch * ch);
    size_t n = st->receiveSamples(buf.data(), buf.size() / ch) * ch;
    std::vector<jbyte> out(n * 2);
    for (size_t i = 0; i < n; i++) {
        float f = buf[i] * 32768.0f;
        short s = f > 32767.0f ? 32767 : f < -32768.0f ? -32768 : (short) f;
        out[2 * i] = (jbyte) (s & 0xff);
        out[2 * i + 1] = (jbyte) ((s >> 8) & 0xff);
    }
    env->SetByteArrayRegion(output, 0, (jsize) out.size(), out.data());
    return (jint) out.size();
}

JNIEXPORT void JNICALL Java_com_mibeza_soundplayer_SoundTouch_clearBytes(JNIEnv *, jclass, jint source) {
    if (SoundTouch *st = find(source)) st->clear();
}

}
