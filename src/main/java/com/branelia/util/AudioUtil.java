/*
 * Plays raw 16-bit mono PCM files through an AudioTrack at 16 kHz. It also converts such files to
 * AMR by first writing a temporary 8 kHz WAV copy and then encoding that copy. Playback streams
 * the file in chunks of one buffer each and polls an optional StopCondition between chunks. After
 * releasing the track, the finally block calls the PlaybackCallback, if one is given. Conversion
 * runs convertPcmToWav2, then encodeWavToAmr on the WAV path, then deletes the WAV; output names
 * come from swapping the .pcm and .wav extensions.
 */
package com.branelia.util;

import android.app.Activity;
import android.content.Context;
import android.media.AmrInputStream;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import com.cyrerex.lib.utils.GyLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioUtil {

    /**
     * Plays the whole file with no stop condition and returns only when playback has ended.
     */
    public static void playPcmAudio(Activity context,
            String path, PlaybackCallback callback) {
        playPcmAudioWithStop(context, path, callback, null);
    }
    public static void playPcmAudioWithStop(Activity context,
             String path, PlaybackCallback callback, StopCondition stopCond) {
        int recordBufSize, playBufSize, frequency = 16000;
        int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        // The record buffer size is only logged; the play buffer size sets both the track buffer
        // and the read chunk.
        recordBufSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioEncoding);
        playBufSize = AudioTrack.getMinBufferSize(frequency, channelConfig, audioEncoding);
        GyLog.d("playPCMAudio()  recBufSize:"+recordBufSize+", playBufSize:"+playBufSize);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioTrack track=null;
        InputStream is=null;
        try {
            int sampleRate=16000;
            // Stream mode lets the loop below feed data while the track plays, and the rate has to
            // match the file's 16 kHz for correct pitch and speed.
            track = new AudioTrack(AudioManager.STREAM_MUSIC,sampleRate, channelConfig, audioEncoding, playBufSize, AudioTrack.MODE_STREAM);
            track.setStereoVolume(1.0f, 1.0f);
            track.play();
            is = new BufferedInputStream(new FileInputStream(new File(path)));
            byte[] bBuffer = new byte[playBufSize];
            // The stop condition is checked once per chunk, so stopping can lag by up to one
            // buffer of audio; a null condition plays to end of file.
            while( stopCond == null || !stopCond.shouldStop() ) {
                int numBytesRead = is.read(bBuffer);
                // read returns -1 at end of file; a count of 0 is also treated as the end.
                if(numBytesRead <= 0) {
                    break;
                }
                track.write(bBuffer, 0, numBytesRead);
            }
            track.stop();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if( is!=null ) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            track.release();
            // The callback runs inside finally, so it also fires when opening or reading the file
            // fails with an IOException.
            if( callback!=null ) {
                callback.onPlaybackFinished();
            }
        }
    }

    /**
     * Writes the low 16 bits of value little-endian, low byte first, as WAV sample data needs; for
     * example -2 (0xFFFE) writes 0xFE then 0xFF.
     */
    private static void writeShortLE( OutputStream output, int value) throws IOException{
        output.write((value >>> 0) & 0xFF);
        output.write((value >>> 8) & 0xFF);
    }
    
    /**
     * Turns x.pcm into x.amr in the same folder via a temporary x.wav. Any exception is printed
     * and ends the remaining steps, so the delete runs only when both steps succeed.
     */
    public static void convertPcmToAmr(String pcmPath) {
    	String wavPath = pcmPath.replace(".pcm", ".wav");
    	try {
			convertPcmToWav2(pcmPath, wavPath);
			encodeWavToAmr(wavPath);
			FileUtils.deleteFile(wavPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
  
    /**
     * Reads the PCM once to count its bytes, then a second time whole into memory. It halves the
     * sample rate from 16 kHz to 8 kHz and writes a 44-byte header followed by the downsampled
     * samples.
     */
    public static void convertPcmToWav2(String in_pcm, String out_wav) throws IOException {
        int buffersize = 4096;
        int size = 0;
        GyLog.d("convertPcmToWav()...");
        File file = new File(out_wav);  
        if (file.exists())  
        	file.delete();  
		FileInputStream fis=new FileInputStream(in_pcm);  
		FileOutputStream fos = new FileOutputStream(out_wav);  
		byte[] buf = new byte[buffersize];  
		buffersize = fis.read(buf);  
		while (buffersize != -1) {  
			size+= buffersize;  
			buffersize = fis.read(buf);  
		}  
		fis.close();  
		WavHeader wavHeader=new WavHeader();
		// RIFF/WAVE header
		// Bytes actually written after downsampling: (size/4 - 1) samples of 2 bytes each.
		int dataSize = Math.max(0, (size / 4 - 1) * 2);
		// chunkSize is the 36 header bytes after the RIFF size field plus the data; for example a
		// 32000-byte PCM (1 s at 16 kHz) gives dataSize (8000-1)*2 = 15998 and chunkSize 16034.
		wavHeader.chunkSize = dataSize+36;
		wavHeader.fmtChunkSize = 16; // 4 bytes: size of 'fmt ' chunk
		wavHeader.bitsPerSample = 16;
		wavHeader.numChannels = 1;
		wavHeader.audioFormat = 1;
		wavHeader.sampleRate = 8000;
		// One channel of 16 bits at 8000 Hz gives blockAlign 2 and byteRate 16000.
		wavHeader.blockAlign = (short) (wavHeader.numChannels * wavHeader.bitsPerSample / 8);
		wavHeader.byteRate = wavHeader.blockAlign * wavHeader.sampleRate;
		wavHeader.dataSize = dataSize;
		byte[] header = wavHeader.toBytes();

		assert header.length == 44;
		fos.write(header, 0, header.length);
		FileInputStream fis2= new FileInputStream(new File(in_pcm));
		// The whole file is held in memory; an odd trailing byte is dropped because the sample
		// count is length/2.
		int bufferSize=(int) new File(in_pcm).length();
		byte[] originalPCMFileBuffer = new byte[bufferSize];
		fis2.read(originalPCMFileBuffer);

		int wavePcmBufferSize = bufferSize/2;
		// One output sample is made per two input samples; both loops stop at
		// wavePcmBufferSize2-1, which matches the size/4 - 1 samples counted in the header.
		int wavePcmBufferSize2 = wavePcmBufferSize/2;
		short[] wavePcmBuffer = new short[wavePcmBufferSize];
		short[] wavePcmBuffer2 = new short[wavePcmBufferSize2];
		wavePcmBuffer= bytesToShorts(originalPCMFileBuffer, wavePcmBufferSize);
		 // halve the sample rate by averaging every other sample pair
		 for(int i=0;i<wavePcmBufferSize2-1;i++){
			 // Averages samples 2i and 2i+2 and skips the odd-indexed ones; the sum is done in
			 // int, so it cannot overflow before halving. For example, 1000 and 3000 give 2000.
			 wavePcmBuffer2[i]=(short) ((wavePcmBuffer[2*i]+wavePcmBuffer[2*(i+1)])/2); 
		 } 
		for(int i=0;i<wavePcmBufferSize2-1;i++){
			writeShortLE(fos, wavePcmBuffer2[i]);
		}
		fis2.close();
		fos.close();
        GyLog.d("Convert WAV OK!");
    }  
    
    /**
     * Decodes length little-endian 16-bit samples, so buffer must hold at least 2*length bytes;
     * for example the bytes 0x34, 0x12 give 0x1234.
     */
    private static short[] bytesToShorts(byte[] buffer, int length){
    	short[] shortBuffer=new short[length];
    	for (int i = 0; i < shortBuffer.length; i++)
    	    shortBuffer[i] = (short) ((buffer[i*2] & 0xff) | (buffer[i*2+1] & 0xff) << 8);
    	return shortBuffer;
    }
    
    /**
     * Feeds the WAV file through AmrInputStream and writes the encoded stream after a six-byte
     * file header into a sibling .amr file, replacing any existing one.
     */
    private static void encodeWavToAmr(String wavPath) throws IOException {
    	FileInputStream fis = new FileInputStream(wavPath);  
    	AmrInputStream encoder = new AmrInputStream(fis);  
    	File outfile =  new File(wavPath.replace(".wav", ".amr"));
        if (outfile.exists())
        	outfile.delete();  
        OutputStream out = new FileOutputStream(outfile);   
        byte[] buffer = new byte[1024];  
        out.write(35); // AMR file header "#!AMR\n"
        out.write(33);  
        out.write(65);  
        out.write(77);  
        out.write(82);  
        out.write(10);  

        int len;  
		// The loop ends on -1 at end of stream, and also on a read of 0.
		while ((len = encoder.read(buffer)) > 0) {  
			// write the encoded audio frame to the stream  
			out.write(buffer, 0, len);  
		} 
		out.close();
		encoder.close();  
    }
}
