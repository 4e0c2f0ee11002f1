/*
 * Loads the asset db.dat into AppConstants.DB in one forward pass. The file holds a header of
 * seven little-endian 16-bit counts, then fixed-width line records, then fixed-width station
 * records, then one fixed-size image block. Text fields have their zero padding trimmed before
 * their bytes are inverted back, while ids, flags and coordinates are read as raw little-endian
 * values. Only the first two header counts decide where each section ends. Records are appended to
 * the store's existing collections, and DBHelper's queries return null or empty results until
 * ReadAll has filled them.
 */
package com.fendelor.metrotrains.calgarytrainguide.Helpers;

import android.content.Context;

import com.fendelor.metrotrains.calgarytrainguide.Models.MetroLine;
import com.fendelor.metrotrains.calgarytrainguide.Models.Stations;
import com.fendelor.metrotrains.calgarytrainguide.Utils.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

public class DbFileReader
{
    /**
     * Charset used to turn each restored text field into a String.
     */
    private static final Charset CharsetUTF8 = Charset.forName("UTF-8");
    private final int SIZE_OFFSET=0;

    //region "Metro Stations"
    private final int ROW_COST_OF_MS_STATION_RECORD = 136;
    /**
     * Station field widths in file order; they add up to the 136-byte record
     * (2+10+7+4+8+29+1+35+1+21+8+8+1+1).
     */
    private final int SIZE_MS_STATION_ID = 2;
    private final int SIZE_MS_LINE_NAME = 10;
    private final int SIZE_MS_LINE_COLOR_CODE = 7;
    private final int SIZE_MS_STATION_CODE = 4;
    private final int SIZE_MS_STATION_SEQUENCE = 8;

    private final int SIZE_MS_STATION_NAME = 29;
    private final int SIZE_MS_STATION_IS_JUNCTION = 1;
    private final int SIZE_MS_STATION_CONNECTED_LINE_NAME = 35;
    private final int SIZE_MS_IS_MAX_BUS_LINK = 1;
    private final int SIZE_MS_MAX_BUS_LINE = 21;

    private final int SIZE_MS_STATION_LATITUDE = 8;
    private final int SIZE_MS_STATION_LONGITUDE = 8;
    private final int SIZE_MS_STATION_IS_ACTIVE = 1;
    public final int SIZE_MS_STATION_IS_PARALLEL = 1;


    //endregion

    //region "Image Buffer Table"
    private final int SIZE_IBT_IMAGE_DATA_BASE64 = 562076;
    //endregion

    //region "Lines"
    private final int ROW_COST_OF_LINES_RECORD = 243;
    /**
     * Line field widths in file order; they add up to the 243-byte record (2+10+29+139+53+10).
     */
    private final int SIZE_LINE_ID = 2;
    private final int SIZE_LINE_COLOR = 10;
    private final int SIZE_LINE_DETAILS = 29;
    private final int SIZE_LINE_METRO_STATIONS =  139;
    private final int SIZE_LINE_LINE = 53;
    private final int SIZE_LINE_NAME = 10;
    //endregion


    // Strips the trailing zero padding of a fixed-size field
    private byte[] Decode(byte[] buffer){
        // Scans back from the end past zero bytes, so [41,42,0,0] becomes [41,42] and an all-zero
        // field becomes empty. Zeros before the last non-zero byte are kept.
        int i=buffer.length-1;
        while(i>=0 && buffer[i]==0){
            --i;
        }
        return  Arrays.copyOf(buffer, i+1);
    }

    // Text fields are stored with every byte inverted
    private String GetString(byte[] buffer)
    {
        // Flips the bytes in place, so the caller's array no longer holds the stored form.
        // Trimming has to come first, because padding is stored as raw zeros and flipped zeros
        // would no longer be trimmed.
        for(int i=0; i<buffer.length;i++){
            buffer[i]^=0xff;
        }
        return new String(buffer, CharsetUTF8);
    }

    public void ReadAll(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("db.dat");

            byte[] MS_REC_CNT= new byte[2];
            byte[] LINES_REC_CNT= new byte[2];
            byte[] ALTER_STATIONS_REC_CNT= new byte[2];
            byte[] ALTER_LINES_REC_CNT= new byte[2];
            byte[] PATHS_REC_CNT= new byte[2];
            byte[] PATH_DETAILS_REC_CNT= new byte[2];
            byte[] IBT_REC_CNT= new byte[2];

            int MetroStationRecordCnt = -1;

            int offset =0;
            // The header is seven 2-byte counts, so offset reaches 14 when every read fills its
            // array. From here on, offset tracks the position in the file.
            offset +=inputStream.read(MS_REC_CNT, 0, MS_REC_CNT.length);
            offset +=inputStream.read(LINES_REC_CNT, 0, LINES_REC_CNT.length);
            offset +=inputStream.read(ALTER_STATIONS_REC_CNT, 0, ALTER_STATIONS_REC_CNT.length);
            offset +=inputStream.read(ALTER_LINES_REC_CNT, 0, ALTER_LINES_REC_CNT.length);
            offset +=inputStream.read(PATHS_REC_CNT, 0, PATHS_REC_CNT.length);
            offset +=inputStream.read(PATH_DETAILS_REC_CNT, 0, PATH_DETAILS_REC_CNT.length);
            offset +=inputStream.read(IBT_REC_CNT, 0, IBT_REC_CNT.length);

            // Counts are read as signed shorts, so a stored count above 32767 comes out negative.
            MetroStationRecordCnt =
                    ByteBuffer.wrap(MS_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();

            short LinesRecordCount =
                    ByteBuffer.wrap(LINES_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();
            // These counts are decoded but play no part in finding section boundaries.
            short AlternateStationsRecordCount =
                    ByteBuffer.wrap(ALTER_STATIONS_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();
            short AlternateLinesRecordCount =
                    ByteBuffer.wrap(ALTER_LINES_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();
            short PathsRecordCount =
                    ByteBuffer.wrap(PATHS_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();
            short PathDetailsRecordCount =
                    ByteBuffer.wrap(PATH_DETAILS_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();
            short IBTRecordCount =
                    ByteBuffer.wrap(IBT_REC_CNT).order(ByteOrder.LITTLE_ENDIAN).getShort();

            // The line records are counted by the second header value, the station records by the first
            int LinesRowCost = (ROW_COST_OF_LINES_RECORD * LinesRecordCount);
            // For example, 3 lines and 50 stations give StartOfStationRecords = 14 + 729 = 743 and
            // EndOfStationsRecords = 743 + 6800 = 7543.
            int StationsRowCost = (ROW_COST_OF_MS_STATION_RECORD * MetroStationRecordCnt);
            int StartOfStationRecords = offset + LinesRowCost;
            int EndOfStationsRecords = StartOfStationRecords + StationsRowCost;


            // The record sections are parsed only when the stream reports more than offset bytes
            // still available.
            if (inputStream.available() > offset) {
                // Each pass reads one 243-byte line record, advancing offset by the bytes actually
                // read.
                while (offset < StartOfStationRecords) {

                    int n = 0;
                    byte[] ID = new byte[SIZE_LINE_ID];
                    byte[] COLOR = new byte[SIZE_LINE_COLOR];
                    byte[] DETAILS = new byte[SIZE_LINE_DETAILS];
                    byte[] METRO_STATIONS = new byte[SIZE_LINE_METRO_STATIONS];
                    byte[] LINE = new byte[SIZE_LINE_LINE];
                    byte[] NAME = new byte[SIZE_LINE_NAME];

                    // Fields are read in file order; a short read leaves the rest of its array
                    // zero.
                    n += inputStream.read(ID, 0, ID.length);
                    n += inputStream.read(COLOR, 0, COLOR.length);
                    n += inputStream.read(DETAILS, 0, DETAILS.length);
                    n += inputStream.read(METRO_STATIONS, 0, METRO_STATIONS.length);
                    n += inputStream.read(LINE, 0, LINE.length);
                    n += inputStream.read(NAME, 0, NAME.length);
                    offset += n;
                    COLOR = this.Decode(COLOR);
                    DETAILS = this.Decode(DETAILS);
                    METRO_STATIONS = this.Decode(METRO_STATIONS);
                    LINE = this.Decode(LINE);
                    NAME = this.Decode(NAME);
                    // The id is neither trimmed nor inverted and is read as a little-endian short.
                    short id =  ByteBuffer.wrap(ID).order(ByteOrder.LITTLE_ENDIAN).getShort();
                    String color = GetString(COLOR);
                    String details = GetString(DETAILS);
                    String metroStations = GetString(METRO_STATIONS);
                    String line = GetString(LINE);
                    String name = GetString(NAME);

                    MetroLine ms = new MetroLine(id, color, details, metroStations, line, name);
                    // Appended to the existing list, so a second ReadAll adds each line again.
                    AppConstants.DB.getLines().add(ms);
                }


                // Each pass reads one 136-byte station record until offset reaches the end of the
                // station section.
                while (offset < EndOfStationsRecords) {

                    int n = 0;
                    byte[] ID = new byte[SIZE_MS_STATION_ID];
                    byte[] LINE_NAME = new byte[SIZE_MS_LINE_NAME];
                    byte[] LINE_COLOR_CODE = new byte[SIZE_MS_LINE_COLOR_CODE];
                    byte[] STATION_CODE = new byte[SIZE_MS_STATION_CODE];
                    byte[] STATION_SEQUENCE = new byte[SIZE_MS_STATION_SEQUENCE];
                    byte[] STATION_NAME = new byte[SIZE_MS_STATION_NAME];
                    byte[] IS_JUNCTION = new byte[SIZE_MS_STATION_IS_JUNCTION];
                    byte[] CONNECTED_LINE_NAME = new byte[SIZE_MS_STATION_CONNECTED_LINE_NAME];
                    byte[] IS_MAX_BUS_LINK = new byte[SIZE_MS_IS_MAX_BUS_LINK];
                    byte[] MAX_BUS_LINE = new byte[SIZE_MS_MAX_BUS_LINE];
                    byte[] LATITUDE = new byte[SIZE_MS_STATION_LATITUDE];
                    byte[] LONGITUDE = new byte[SIZE_MS_STATION_LONGITUDE];
                    byte[] IS_ACTIVE = new byte[SIZE_MS_STATION_IS_ACTIVE];
                    byte[] IS_PARALLEL = new byte[SIZE_MS_STATION_IS_PARALLEL];

                    n += inputStream.read(ID, 0, ID.length);
                    n += inputStream.read(LINE_NAME, 0, LINE_NAME.length);
                    n += inputStream.read(LINE_COLOR_CODE, 0, LINE_COLOR_CODE.length);
                    n += inputStream.read(STATION_CODE, 0, STATION_CODE.length);
                    n += inputStream.read(STATION_SEQUENCE, 0, STATION_SEQUENCE.length);
                    n += inputStream.read(STATION_NAME, 0, STATION_NAME.length);
                    n += inputStream.read(IS_JUNCTION, 0, IS_JUNCTION.length);
                    n += inputStream.read(CONNECTED_LINE_NAME, 0, CONNECTED_LINE_NAME.length);
                    n += inputStream.read(IS_MAX_BUS_LINK, 0, IS_MAX_BUS_LINK.length);
                    n += inputStream.read(MAX_BUS_LINE, 0, MAX_BUS_LINE.length);
                    n += inputStream.read(LATITUDE, 0, LATITUDE.length);
                    n += inputStream.read(LONGITUDE, 0, LONGITUDE.length);
                    n += inputStream.read(IS_ACTIVE, 0, IS_ACTIVE.length);
                    n += inputStream.read(IS_PARALLEL, 0, IS_PARALLEL.length);

                    offset += n;

                    LINE_NAME = this.Decode(LINE_NAME);
                    LINE_COLOR_CODE = this.Decode(LINE_COLOR_CODE);
                    STATION_CODE = this.Decode(STATION_CODE);
                    STATION_SEQUENCE = this.Decode(STATION_SEQUENCE);
                    STATION_NAME = this.Decode(STATION_NAME);
                    CONNECTED_LINE_NAME = this.Decode(CONNECTED_LINE_NAME);
                    MAX_BUS_LINE = this.Decode(MAX_BUS_LINE);

                    short id = ByteBuffer.wrap(ID).order(ByteOrder.LITTLE_ENDIAN).getShort();
                    String lineName =  GetString(LINE_NAME);
                    String lineColorCode = GetString(LINE_COLOR_CODE);
                    String stationCode = GetString(STATION_CODE);
                    String stationSequence = GetString(STATION_SEQUENCE);
                    String stationName = GetString(STATION_NAME);
                    // Each flag is a single byte, and any non-zero value means true.
                    Boolean isJunction = (IS_JUNCTION[0] != 0);
                    String ConnectedLineName = GetString(CONNECTED_LINE_NAME);
                    Boolean isMaxBusLink = (IS_MAX_BUS_LINK[0] != 0 )? Boolean.TRUE:Boolean.FALSE;
                    String maxBusLine = GetString(MAX_BUS_LINE);
                    // Coordinates are little-endian IEEE 754 doubles, stored without inversion.
                    double latitude =ByteBuffer.wrap(LATITUDE).order(ByteOrder.LITTLE_ENDIAN).getDouble();
                    double longitude = ByteBuffer.wrap(LONGITUDE).order(ByteOrder.LITTLE_ENDIAN).getDouble();
                    Boolean isActive = (IS_ACTIVE[0] != 0 )? Boolean.TRUE:Boolean.FALSE;
                    Boolean isParallel = (IS_PARALLEL[0] != 0 )? Boolean.TRUE:Boolean.FALSE;

                    // Inactive records are skipped, but their bytes are already consumed, so
                    // offset stays on record boundaries. Both maps are keyed by station code, so a
                    // repeated code replaces the earlier entry.
                    if(isActive) {
                        Stations station = new Stations(id, lineName, lineColorCode, stationCode, stationSequence, stationName, isJunction, ConnectedLineName, isMaxBusLink, maxBusLine, latitude, longitude, isActive, isParallel);
                        AppConstants.DB.getStationsList().put(stationCode, stationName);
                        AppConstants.DB.getStations().put(stationCode, station);
                    }

                }
                // The image block follows the stations directly and is read at its fixed size
                // whatever IBTRecordCount holds.
                byte[] IMAGE_DATA_BASE64 = new byte[SIZE_IBT_IMAGE_DATA_BASE64];
                // A stream may return fewer bytes than asked, so reading goes on until the block
                // is full or the stream ends.
                int read = 0, r;
                while (read < IMAGE_DATA_BASE64.length
                        && (r = inputStream.read(IMAGE_DATA_BASE64, read, IMAGE_DATA_BASE64.length - read)) > 0) {
                    read += r;
                }

                // The image block is not passed through Decode, so the whole buffer, including any
                // unfilled tail, is inverted.
                String ImageBase64 = GetString(IMAGE_DATA_BASE64);
                AppConstants.DB.setBufferMap(ImageBase64);

                inputStream.close();
            }
            inputStream.close();

        } catch (IOException e) {

        } finally {
            // The IOException handlers do nothing, so a failed read leaves the store holding
            // whatever records were added before the failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
