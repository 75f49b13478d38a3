/*
 * Reads the EXIF data of a JPEG from a content URI and flattens it into one list of TagModel rows
 * for display. load checks the start-of-image marker, then scans up to 16 application segments
 * through JpegHeader. In the Exif segment it reads the TIFF header and the 0th IFD, then follows
 * pointer tags into the Exif, Interoperability and GPS IFDs and the PrintIM block. Other
 * recognised segments give a single "exist" row. Each row gets a running list position and a
 * section number. The shared static ExifValues.endian is reset to big endian at the start of load
 * and again after the TIFF data.
 */
package com.ellenex.android.lib.exifreader;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * load EXIF information
 *
 */
public class ExifLoad {
	/**
	 * These fields keep the structures parsed by the latest load; tiffheader, tag0th and
	 * jfifheader are only assigned when their segment is found, so otherwise they keep earlier
	 * values or stay null.
	 */
	public JpegHeader jpegheader;
	public TIFFHeader tiffheader;
	public JFIFHeader jfifheader;
	public TagGroupModel tag0th;
	public TagGroupModel tagExif;
	public TagGroupModel tagGPS;
	public TagGroupModel interoperability;
	public TagGroupModel printIMifd;
	
	/**
	 * Read JPEG file and return value of EXIF
	 * @param context Context
	 * @param uri URI of JPEG file 
	 * @return ArrayList of TagModel
	 */
	public ArrayList<TagModel> load(Context context, Uri uri) {
		// endian is static, so it is shared by every instance; resetting it here keeps a
		// little-endian setting from a previous file out of this one.
		ExifValues.endian = ExifValues.BIG_ENDIAN;
		
		ArrayList<TagModel> retArray = new ArrayList<TagModel>();
		TagModel tm;
		boolean exif_flag = false;
		// list_position numbers every row returned, across all sections; section_position goes up
		// once for each group of rows added.
		int list_position = 0;
		int section_position = 0;
		
		// Created before parsing, so these fields are non-null after load even when the file has
		// no Exif segment.
		this.tagExif = new TagGroupModel();
		this.tagGPS = new TagGroupModel();
		this.interoperability = new TagGroupModel();
		this.printIMifd = new TagGroupModel();
		
		InputStream is = null;
		try {
			is = context.getContentResolver().openInputStream(uri);
			
			this.jpegheader = new JpegHeader();
			this.jpegheader.readSoi(context, is);
			
			byte[] tmpData;
			long tmpInt = 0;
			
			// At most 16 segments are examined; a file with more segments before the image data is
			// cut off there.
			for(int i = 0; i < 16; i++) {
				tmpInt = this.jpegheader.readAppX(context, is);
				if (this.jpegheader.nowCodeStr.equals("Exif")) {
					exif_flag = true;

					this.tiffheader = new TIFFHeader();
					
					// The bytes still to read are the size from app1size minus the count readAppX
					// returned, e.g. 100 - 8 = 92; a negative result means the size is smaller
					// than what was already consumed, so the scan stops.
					tmpInt = ReadData.changeByte2ToLong(this.jpegheader.app1size) - tmpInt;
					if (tmpInt < 0) {
						break;
					}
					// tmpData holds the TIFF data, and IFD offsets are relative to its start,
					// which is why they are checked against tmpData.length.
					tmpData = ReadData.getReadData(is, (int)tmpInt);
					
					// pos is the position of the 0th IFD within tmpData, as returned by the TIFF
					// header reader.
					int pos = this.tiffheader.read(tmpData);
					this.tag0th = new TagGroupModel();
					this.tag0th.read(tmpData, pos, ExifValues.TAGFLAG_0TH);
					
					for(int z = 0; z < this.tag0th.tagList.size(); z++) {
						tm = this.tag0th.tagList.get(z);
						tm.sectionPosition = section_position;
						tm.listPosition = list_position++;
						tm.titlename = "0th IFD Pointer";
						// titleId tells the section kinds apart: 1 to 5 for the IFD groups, 6 to
						// 10 for the other segments.
						tm.titleId = 1L;
						retArray.add(tm);
					}
					section_position++;
					
					// sub IFDs are listed in the order their pointers appear in the 0th IFD
					for(int j = 0; j < this.tag0th.tagList.size(); j++) {
						tm = this.tag0th.tagList.get(j);
						if (tm.tagid_long == ExifValues.JPEG_EXIF_IFD) {
							// The offset is stored as decimal text in valueStr; ifdOffset returns
							// -1 for a missing, unparsable or out-of-range value, and that pointer
							// is then skipped.
							int exifOffset = ifdOffset(tm.valueStr, tmpData.length);
							if (exifOffset < 0) {
								continue;
							}
							this.tagExif.read(tmpData, exifOffset, ExifValues.TAGFLAG_EXIF);
							
							for(int z = 0; z < this.tagExif.tagList.size(); z++) {
								tm = this.tagExif.tagList.get(z);
								tm.sectionPosition = section_position;
								tm.listPosition = list_position++;
								tm.titlename = "Exif IFD Pointer";
								tm.titleId = 2L;
								retArray.add(tm);
							}
							section_position++;
							
							// The Interoperability pointer is only looked for inside the Exif IFD,
							// not the 0th IFD; tm is reused here, and the outer loop fetches it
							// again on each pass.
							for(int y = 0; y < this.tagExif.tagList.size(); y++) {
								tm = this.tagExif.tagList.get(y);
								if (tm.tagid_long == ExifValues.JPEG_INTEROPERABILITY) {
									int interoperabilityOffset = ifdOffset(tm.valueStr, tmpData.length);
									if (interoperabilityOffset < 0) {
										continue;
									}
									
									this.interoperability.read(tmpData, interoperabilityOffset, ExifValues.TAGFLAG_INTER);
									
									for(int z = 0; z < this.interoperability.tagList.size(); z++) {
										tm = this.interoperability.tagList.get(z);
										tm.sectionPosition = section_position;
										tm.listPosition = list_position++;
										tm.titlename = "Interoperability IFD Pointer";
										tm.titleId = 3L;
										retArray.add(tm);
									}
									section_position++;
								}
							}
						} else if (tm.tagid_long == ExifValues.JPEG_GPS) {
							int gpsIFD =  ifdOffset(tm.valueStr, tmpData.length);
							if (gpsIFD < 0) {
								continue;
							}
							this.tagGPS.read(tmpData, gpsIFD, ExifValues.TAGFLAG_GPS);
							
							for(int z = 0; z < this.tagGPS.tagList.size(); z++) {
								tm = this.tagGPS.tagList.get(z);
								tm.sectionPosition = section_position;
								tm.listPosition = list_position++;
								tm.titlename = "GPSInfo IFD Pointer";
								tm.titleId = 4L;
								retArray.add(tm);
							}
							section_position++;
						} else if (tm.tagid_long == ExifValues.JPEG_PRINTIM) {
							// The tag's value is the PrintIM block itself
							this.printIMifd.readPrintIM(tm.value, 0, 0, ExifValues.TAGFLAG_PRINTIMIFD);
							
							for(int z = 0; z < this.printIMifd.tagList.size(); z++) {
								tm = this.printIMifd.tagList.get(z);
								tm.sectionPosition = section_position;
								tm.listPosition = list_position++;
								tm.titlename = ExifValues.HEADER_PRINTIM;
								tm.titleId = 5L;
								retArray.add(tm);
							}
							section_position++;
						}
					}
					// The segments after the TIFF data are read in their own (big endian) order again
					ExifValues.endian = ExifValues.BIG_ENDIAN;
				} else if (this.jpegheader.nowCodeStr.equals("JFIF")) {
					// JFIF data is parsed into jfifheader but adds no rows to the result.
					this.jfifheader = new JFIFHeader();
					
					tmpInt = ReadData.changeByte2ToLong(this.jpegheader.app1size) - tmpInt;
					if (tmpInt < 0) {
						break;
					}
					tmpData = ReadData.getReadData(is, (int)tmpInt);
					this.jfifheader.read(tmpData);
				} else if (this.jpegheader.nowCodeStr.equals("APP3") || this.jpegheader.nowCodeStr.equals("APP4") ||
						   this.jpegheader.nowCodeStr.equals("APP5") || this.jpegheader.nowCodeStr.equals("APP6") || 
						   this.jpegheader.nowCodeStr.equals("APP7") || this.jpegheader.nowCodeStr.equals("APP8") ||
						   this.jpegheader.nowCodeStr.equals("APP9") || this.jpegheader.nowCodeStr.equals("APP10") ||
						   this.jpegheader.nowCodeStr.equals("APP11")) {
					// Segments that are recognised but not parsed get one placeholder row, and
					// each gets its own section.
					tm = new TagModel();
					tm.initTagModel();
					tm.tagname = "";
					tm.valueStr = "exist";
					tm.sectionPosition = section_position;
					tm.listPosition = list_position++;
					tm.titlename = this.jpegheader.nowCodeStr + " header";
					tm.titleId = 6L;
					section_position++;
					retArray.add(tm);
				} else if (this.jpegheader.nowCodeStr.equals("Ducky")) {
					tm = new TagModel();
					tm.initTagModel();
					tm.tagname = "";
					tm.valueStr = "exist";
					tm.sectionPosition = section_position;
					tm.listPosition = list_position++;
					tm.titlename = "Ducky header";
					tm.titleId = 7L;
					section_position++;
					retArray.add(tm);
				} else if (this.jpegheader.nowCodeStr.equals("Photo")) {
					tm = new TagModel();
					tm.initTagModel();
					tm.tagname = "";
					tm.valueStr = "exist";
					tm.sectionPosition = section_position;
					tm.listPosition = list_position++;
					tm.titlename = "Photo header";
					tm.titleId = 8L;
					section_position++;
					retArray.add(tm);
				} else if (this.jpegheader.nowCodeStr.equals("Adobe")) {
					tm = new TagModel();
					tm.initTagModel();
					tm.tagname = "";
					tm.valueStr = "exist";
					tm.sectionPosition = section_position;
					tm.listPosition = list_position++;
					tm.titlename = "Adobe header";
					tm.titleId = 9L;
					section_position++;
					retArray.add(tm);
				} else if (this.jpegheader.nowCodeStr.equals("Unknown")) {
					// The row is added, and the scan then stops without reading any later segment.
					tm = new TagModel();
					tm.initTagModel();
					tm.tagname = "Unknown header.";
					tm.sectionPosition = section_position;
					tm.listPosition = list_position++;
					tm.titlename = "Unknown header";
					tm.titleId = 10L;
					section_position++;
					retArray.add(tm);
					break;
				} else if (this.jpegheader.nowCodeStr.equals("EOI")) {
					break;
				} else if (this.jpegheader.nowCodeStr.equals("FFDB")) {
					// A quantization table (0xFFDB) comes after the application segments, so
					// scanning ends there, as it does at EOI.
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A file that can't be read is not reported as one without Exif
			return retArray;
		} finally {
			// The stream is closed on every path, including the early break and the return in the
			// catch block.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Two rows share one section number: a section header row named "Exif Header", then a row
		// whose value reads "not exist.".
		if (!exif_flag) {
			tm = new TagModel();
			tm.initTagModel();
			tm.tagname = "Exif Header";
			tm.setTypeSection(true);
			tm.sectionPosition = section_position;
			tm.listPosition = list_position++;
			retArray.add(tm);
			
			tm = new TagModel();
			tm.initTagModel();
			tm.tagname = "";
			tm.valueStr = "not exist.";
			tm.sectionPosition = section_position;
			tm.listPosition = list_position++;
			retArray.add(tm);
		}
		
		return retArray;
	}
	
	/**
	 * Parse an IFD offset and check that it lies within the segment data
	 * @param value offset value of the tag
	 * @param length length of the segment data
	 * @return offset, or -1 if it is not within the data
	 */
	private static int ifdOffset(String value, int length) {
		if (value == null) {
			return -1;
		}
		try {
			// Example: "512" with length 1000 gives 512; "1000" gives -1 because the offset must
			// be below length; "abc" gives -1 after the stack trace is printed.
			long offset = Long.parseLong(value);
			if (offset >= 0 && offset < length) {
				return (int) offset;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
