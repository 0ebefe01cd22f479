/*
 * A plain stand-in for the host agent's native library SMagent_<arch>_<os>, whose methods
 * UTMDevice declares as native. Nothing in it is the real library: it sends no SCSI command.
 *
 * Its devices are the subfolders of the folder that the Java system property smagent.devices
 * names; the property is read on each call. A device's name is its subfolder's name, and a name
 * given with a path (/dev/sdb) is looked up by its last part. In a device's folder, plain-text
 * files of whitespace-separated hex bytes hold:
 *   inquiry      the standard inquiry data
 *   vpd_<page>   one VPD page each (vpd_00, vpd_83, vpd_c0, ...), asked for with the EVPD bit
 *   block_<lba>  one 512-byte block each; a missing block, or the end of a short file, reads as zeros
 *   diag         the last send-diagnostic request, returned by receive-diagnostic
 * and "address" holds the SCSI address fields as whitespace-separated words.
 */
#define _DEFAULT_SOURCE
#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/utsname.h>
#include <unistd.h>
#include "zaltevo_versioned_agent_UTMDevice.h"

#define MAX_HANDLES 64
#define BLOCK_SIZE 512
#define MAX_BYTES 4096

/* Paths of the open devices; a handle is an index into this table. */
static char *handles[MAX_HANDLES];

static void throwIO(JNIEnv *env, const char *message, const char *name)
{
	char text[PATH_MAX + 64];
	snprintf(text, sizeof text, "%s%s", message, name);
	(*env)->ThrowNew(env, (*env)->FindClass(env, "java/io/IOException"), text);
}

/* Copies the smagent.devices property into dir; returns 0 when it is not set. */
static int devicesDir(JNIEnv *env, char *dir)
{
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, "smagent.devices"));
	if (value == NULL)
		return 0;
	const char *s = (*env)->GetStringUTFChars(env, value, NULL);
	snprintf(dir, PATH_MAX, "%s", s);
	(*env)->ReleaseStringUTFChars(env, value, s);
	return 1;
}

/* Reads up to max hex bytes from a file into buf; returns their count, or -1 if it can't be opened. */
static int readHex(const char *path, unsigned char *buf, int max)
{
	FILE *f = fopen(path, "r");
	unsigned int value;
	int n = 0;
	if (f == NULL)
		return -1;
	while (n < max && fscanf(f, "%x", &value) == 1)
		buf[n++] = (unsigned char)value;
	fclose(f);
	return n;
}

static int writeHex(const char *path, const unsigned char *buf, int n)
{
	FILE *f = fopen(path, "w");
	if (f == NULL)
		return -1;
	for (int i = 0; i < n; i++)
		fprintf(f, "%02x%c", buf[i], (i % 16 == 15 || i == n - 1) ? '\n' : ' ');
	return fclose(f);
}

/* The device path of an open handle, or NULL with an IOException pending. */
static const char *handlePath(JNIEnv *env, jint handle)
{
	if (handle < 0 || handle >= MAX_HANDLES || handles[handle] == NULL)
	{
		throwIO(env, "bad device handle", "");
		return NULL;
	}
	return handles[handle];
}

static void devFile(char *path, const char *dev, const char *name)
{
	snprintf(path, PATH_MAX, "%s/%s", dev, name);
}

/* Copies a device file into the array, at most its length; a missing file is an IOException. */
static void readInto(JNIEnv *env, const char *dev, const char *name, jbyteArray out)
{
	char path[PATH_MAX];
	unsigned char buf[MAX_BYTES];
	devFile(path, dev, name);
	int n = readHex(path, buf, MAX_BYTES);
	if (n < 0)
	{
		throwIO(env, "cannot read ", path);
		return;
	}
	jsize len = (*env)->GetArrayLength(env, out);
	(*env)->SetByteArrayRegion(env, out, 0, n < len ? n : len, (jbyte *)buf);
}

static int byName(const struct dirent **a, const struct dirent **b)
{
	return strcmp((*a)->d_name, (*b)->d_name);
}

/* Sets *list to the device folders of dir, sorted by name; returns their count, or -1. */
static int listDevices(const char *dir, struct dirent ***list)
{
	int n = scandir(dir, list, NULL, byName);
	int kept = 0;
	for (int i = 0; i < n; i++)
	{
		char path[PATH_MAX];
		struct stat st;
		devFile(path, dir, (*list)[i]->d_name);
		if ((*list)[i]->d_name[0] != '.' && stat(path, &st) == 0 && S_ISDIR(st.st_mode))
			(*list)[kept++] = (*list)[i];
		else
			free((*list)[i]);
	}
	return n < 0 ? -1 : kept;
}

static jobjectArray deviceNames(JNIEnv *env)
{
	char dir[PATH_MAX];
	struct dirent **list;
	if (!devicesDir(env, dir))
	{
		throwIO(env, "smagent.devices is not set", "");
		return NULL;
	}
	int n = listDevices(dir, &list);
	if (n < 0)
	{
		throwIO(env, "cannot list ", dir);
		return NULL;
	}
	jobjectArray names = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++)
	{
		(*env)->SetObjectArrayElement(env, names, i, (*env)->NewStringUTF(env, list[i]->d_name));
		free(list[i]);
	}
	free(list);
	return names;
}

static jint openDevice(JNIEnv *env, jstring devName)
{
	char dir[PATH_MAX], path[PATH_MAX];
	struct stat st;
	if (!devicesDir(env, dir))
	{
		throwIO(env, "smagent.devices is not set", "");
		return -1;
	}
	const char *name = (*env)->GetStringUTFChars(env, devName, NULL);
	const char *base = strrchr(name, '/');
	devFile(path, dir, base ? base + 1 : name);
	(*env)->ReleaseStringUTFChars(env, devName, name);
	if (stat(path, &st) != 0 || !S_ISDIR(st.st_mode))
	{
		throwIO(env, "no such device ", path);
		return -1;
	}
	for (int i = 0; i < MAX_HANDLES; i++)
	{
		if (handles[i] == NULL)
		{
			handles[i] = strdup(path);
			return i;
		}
	}
	throwIO(env, "too many open devices", "");
	return -1;
}

/* Reads or writes size bytes from block lba on, one block file after another. */
static void blockIO(JNIEnv *env, jint handle, jlong size, jbyteArray buffer, jint lba, int write)
{
	const char *dev = handlePath(env, handle);
	char name[32], path[PATH_MAX];
	unsigned char block[BLOCK_SIZE];
	if (dev == NULL)
		return;
	jsize len = (*env)->GetArrayLength(env, buffer);
	if (size > len)
		size = len;
	for (jlong done = 0; done < size; done += BLOCK_SIZE, lba++)
	{
		int n = size - done < BLOCK_SIZE ? (int)(size - done) : BLOCK_SIZE;
		snprintf(name, sizeof name, "block_%d", (int)lba);
		devFile(path, dev, name);
		memset(block, 0, BLOCK_SIZE);
		readHex(path, block, BLOCK_SIZE);
		if (write)
		{
			(*env)->GetByteArrayRegion(env, buffer, (jsize)done, n, (jbyte *)block);
			if (writeHex(path, block, BLOCK_SIZE) != 0)
			{
				throwIO(env, "cannot write ", path);
				return;
			}
		}
		else
			(*env)->SetByteArrayRegion(env, buffer, (jsize)done, n, (jbyte *)block);
	}
}

JNIEXPORT void JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeDoSCSIInquiry(JNIEnv *env, jobject self, jint handle, jstring devName, jbyteArray request, jbyteArray response, jint reserved)
{
	const char *dev = handlePath(env, handle);
	jbyte cdb[3] = { 0, 0, 0 };
	char name[16];
	if (dev == NULL)
		return;
	jsize len = (*env)->GetArrayLength(env, request);
	(*env)->GetByteArrayRegion(env, request, 0, len < 3 ? len : 3, cdb);
	if (cdb[1] & 1)
		snprintf(name, sizeof name, "vpd_%02x", cdb[2] & 0xff);
	else
		strcpy(name, "inquiry");
	readInto(env, dev, name, response);
}

JNIEXPORT void JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeDoSendDiag(JNIEnv *env, jobject self, jint handle, jbyteArray request, jbyteArray response, jint reserved)
{
	const char *dev = handlePath(env, handle);
	char path[PATH_MAX];
	if (dev == NULL)
		return;
	jsize len = (*env)->GetArrayLength(env, request);
	jbyte *bytes = (*env)->GetByteArrayElements(env, request, NULL);
	devFile(path, dev, "diag");
	int failed = writeHex(path, (unsigned char *)bytes, len) != 0;
	(*env)->ReleaseByteArrayElements(env, request, bytes, JNI_ABORT);
	if (failed)
		throwIO(env, "cannot write ", path);
}

JNIEXPORT void JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeDoRecvDiag(JNIEnv *env, jobject self, jint handle, jbyteArray request, jbyteArray response, jint reserved)
{
	const char *dev = handlePath(env, handle);
	if (dev != NULL)
		readInto(env, dev, "diag", response);
}

JNIEXPORT jobjectArray JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeGetAllUTMDeviceCandidates(JNIEnv *env, jclass cls)
{
	return deviceNames(env);
}

JNIEXPORT jobjectArray JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeGetAllDiskDevices(JNIEnv *env, jclass cls)
{
	return deviceNames(env);
}

JNIEXPORT jint JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeOpen(JNIEnv *env, jobject self, jstring devName)
{
	return openDevice(env, devName);
}

JNIEXPORT jint JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeOpenx(JNIEnv *env, jobject self, jstring devName)
{
	return openDevice(env, devName);
}

JNIEXPORT void JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeRead(JNIEnv *env, jobject self, jint handle, jlong size, jbyteArray buffer, jint lba)
{
	blockIO(env, handle, size, buffer, lba, 0);
}

JNIEXPORT void JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeWrite(JNIEnv *env, jobject self, jint handle, jlong size, jbyteArray buffer, jint lba)
{
	blockIO(env, handle, size, buffer, lba, 1);
}

JNIEXPORT void JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeClose(JNIEnv *env, jobject self, jint handle)
{
	if (handle >= 0 && handle < MAX_HANDLES)
	{
		free(handles[handle]);
		handles[handle] = NULL;
	}
}

/* The device whose vpd_c8 page holds this LUN (8 bytes big-endian at 0xa7) and volume id (as hex). */
JNIEXPORT jstring JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeGetOSNameForLUN(JNIEnv *env, jobject self, jint lun, jstring wwn, jstring controllerSlotInfo)
{
	char dir[PATH_MAX], path[PATH_MAX], id[2 * 256 + 1];
	unsigned char page[256];
	struct dirent **list;
	jstring found = NULL;
	if (wwn == NULL || !devicesDir(env, dir))
		return NULL;
	int n = listDevices(dir, &list);
	const char *want = (*env)->GetStringUTFChars(env, wwn, NULL);
	for (int i = 0; i < n; i++)
	{
		snprintf(path, sizeof path, "%s/%s/vpd_c8", dir, list[i]->d_name);
		memset(page, 0, sizeof page);
		if (found == NULL && readHex(path, page, sizeof page) >= 0xaf)
		{
			long long value = 0;
			for (int b = 0xa7; b < 0xaf; b++)
				value = (value << 8) | page[b];
			int idLength = page[0x0b] < 0xff - 0x0c ? page[0x0b] : 0xff - 0x0c;
			for (int b = 0; b < idLength; b++)
				sprintf(id + 2 * b, "%02x", page[0x0c + b]);
			id[2 * idLength] = '\0';
			if (value == lun && strcmp(id, want) == 0)
				found = (*env)->NewStringUTF(env, list[i]->d_name);
		}
		free(list[i]);
	}
	(*env)->ReleaseStringUTFChars(env, wwn, want);
	if (n >= 0)
		free(list);
	return found;
}

JNIEXPORT jstring JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeGetHostName(JNIEnv *env, jclass cls)
{
	char name[256] = "";
	gethostname(name, sizeof name - 1);
	return (*env)->NewStringUTF(env, name);
}

JNIEXPORT jstring JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeGetHostType(JNIEnv *env, jclass cls)
{
	struct utsname u;
	if (uname(&u) != 0)
		return NULL;
	return (*env)->NewStringUTF(env, u.sysname);
}

JNIEXPORT jobjectArray JNICALL Java_zaltevo_versioned_agent_UTMDevice_nativeGetSCSIDeviceAddress(JNIEnv *env, jclass cls, jint handle, jstring devName)
{
	const char *dev = handlePath(env, handle);
	char path[PATH_MAX], word[64][256];
	int n = 0;
	if (dev == NULL)
		return NULL;
	devFile(path, dev, "address");
	FILE *f = fopen(path, "r");
	if (f == NULL)
	{
		throwIO(env, "cannot read ", path);
		return NULL;
	}
	while (n < 64 && fscanf(f, "%255s", word[n]) == 1)
		n++;
	fclose(f);
	jobjectArray fields = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	for (int i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, fields, i, (*env)->NewStringUTF(env, word[i]));
	return fields;
}
